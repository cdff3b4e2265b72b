/*
 * Wraps a tap or long-press handler for the danmaku gesture host as a no-argument Function0 that
 * captures the host state, a callback and a MutableState when it is built. The constructor chosen
 * fixes which handler runs. The overload taking the callback first sets tag 0 for the tap handler,
 * and the overload taking the state first sets tag 1 for the long-press handler.
 */
package app.danmaku.lambdas;

import androidx.compose.runtime.MutableState;

import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DanmakuGestureThunk implements Function0 {
    // Selects which lambda body this instance runs.
    public final int switching_field;
    public final Function1 callback;
    public final MutableState pressedState;
    public final DanmakuHostState state;

    public DanmakuGestureThunk(Function1 function1, MutableState mutableState, DanmakuHostState danmakuHostState) {
        this.switching_field = 0;
        this.callback = function1;
        this.pressedState = mutableState;
        this.state = danmakuHostState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return DanmakuGestureHostKt.handleTap(this.state, this.callback, this.pressedState);
            default:
                MutableState state = this.pressedState;
                // Any tag other than 0 lands here, and both handlers get the same three captured
                // values in the same argument order.
                return DanmakuGestureHostKt.handleLongPress(this.state, this.callback, state);
        }
    }

    public DanmakuGestureThunk(DanmakuHostState danmakuHostState, Function1 function1, MutableState mutableState) {
        this.switching_field = 1;
        this.state = danmakuHostState;
        this.callback = function1;
        this.pressedState = mutableState;
    }
}
