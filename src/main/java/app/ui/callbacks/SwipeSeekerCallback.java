/*
 * Defers a read from a captured SwipeSeekerState, forwarding it to a SwipeSeekerState or
 * PlayerGestureHostKt function chosen by mode and returning that result.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;

import kotlin.jvm.functions.Function0;

/** 滑动快进状态相关的代理回调，按 mode 分派到对应函数。 */
public final class SwipeSeekerCallback implements Function0<Object> {
    public final SwipeSeekerState swipeState;
    public final int mode;

    public SwipeSeekerCallback(SwipeSeekerState swipeState, int mode) {
        this.mode = mode;
        this.swipeState = swipeState;
    }

    @Override
    public Object invoke() {
        // Modes 0 to 5 each have their own case regardless of the written order. The default,
        // written second, catches only other values, so mode 6 or -1 returns swipeEndOf.
        switch (mode) {
            case 5: return SwipeSeekerState.swipeStartOf(swipeState);
            default: return SwipeSeekerState.swipeEndOf(swipeState);
            case 4: return SwipeSeekerState.isSwipeActive(swipeState);
            case 0: return PlayerGestureHostKt.swipeOffsetOf(swipeState);
            case 1: return PlayerGestureHostKt.swipeDirectionOf(swipeState);
            case 3: return PlayerGestureHostKt.swipeTargetOf(swipeState);
            case 2: return PlayerGestureHostKt.swipeSeekDelta(swipeState);
        }
    }
}
