/*
 * Adapts a focus or active-state change of the danmaku input bar into a call that also receives a
 * dismiss callback and a MutableState. Selector 0 expects a FocusState and calls
 * onInputFocusChanged; any other value expects a Boolean, which is unboxed before
 * onInputActiveChanged is called.
 */
package episode.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FocusChangeLambda implements Function1 {
    public final Function0 onDismiss;
    public final MutableState visibleState;
    /**
     * 0 handles a FocusState; any other value handles a Boolean.
     */
    public final int selector;

    public FocusChangeLambda(Function0 onDismiss, MutableState mutableState, int i) {
        this.selector = i;
        this.onDismiss = onDismiss;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        MutableState mutableState = this.visibleState;
        Function0 function0 = this.onDismiss;
        switch (i) {
            case 0:
                FocusState focusState = (FocusState) obj;
                return DanmakuInputBarKt.onInputFocusChanged(function0, mutableState, focusState);
            default:
                // Unboxing a null Boolean throws NullPointerException, so this branch needs a
                // non-null argument.
                boolean focused = ((Boolean) obj).booleanValue();
                return DanmakuInputBarKt.onInputActiveChanged(function0, mutableState, focused);
        }
    }
}
