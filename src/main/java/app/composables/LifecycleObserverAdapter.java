/*
 * Adapts lifecycle events to one of three handlers, each receiving the stored target plus the
 * owner and event from every onStateChanged call.
 */
package app.composables;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.internal.NavControllerImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEventKt;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    /**
     * Its real type must match kind: a Compose State for 0, a NavControllerImpl for 1 and a
     * SavedStateRegistryImpl otherwise. Otherwise the cast in onStateChanged throws on the first
     * event.
     */
    public final Object target;

    public LifecycleObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                OnLifecycleEventKt.dispatchLifecycleEvent((State) this.target, lifecycleOwner, event);
                break;
            case 1:
                NavControllerImpl.g((NavControllerImpl) this.target, lifecycleOwner, event);
                break;
            default:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) this.target, lifecycleOwner, event);
                break;
        }
    }
}
