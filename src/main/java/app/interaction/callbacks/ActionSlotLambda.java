/*
 * Adapts a Compose restart callback so it can re-run one of two scaffold composables with the
 * arguments captured at construction. The caller stores the close, content-slot and select
 * callbacks plus the flags value. Later, invoke() receives the Composer and the changed bitmask
 * from the runtime, unboxes them and forwards everything unchanged. Variant 0 targets the
 * interaction screen's scaffold, and any other value goes to the like screen's scaffold.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionSlotLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final Function0 onClose;
    public final Function2 contentSlot;
    public final Function1 onSelect;
    /**
     * Passed unchanged to whichever scaffold runs; this class never reads it.
     */
    public final int flags;

    public ActionSlotLambda(Function0 onClose, Function2 contentSlot, Function1 onSelect, int flags, int variant) {
        this.variant = variant;
        this.onClose = onClose;
        this.contentSlot = contentSlot;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // non-Integer, before either scaffold runs.
        int changed = (Integer) object2;
        switch (this.variant) {
            case 0:
                return InteractionScreenKt.recomposeInteractionScaffold(this.onClose, this.contentSlot, this.onSelect, this.flags, composer, changed);
            default:
                return LikeScreenKt.recomposeLikeScaffold(this.onClose, this.contentSlot, this.onSelect, this.flags, composer, changed);
        }
    }
}
