/*
 * Lazily reads from a captured GestureIndicatorState. Each invoke passes the same state to one of
 * three PlayerGestureHostKt functions and returns that result, so the value is computed at call
 * time rather than at construction.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;

import kotlin.jvm.functions.Function0;

/** 手势指示状态相关的代理回调，按 mode 分派到对应函数。 */
public final class GestureIndicatorCallback implements Function0<Object> {
    public final GestureIndicatorState indicatorState;
    public final int mode;

    public GestureIndicatorCallback(GestureIndicatorState indicatorState, int mode) {
        this.mode = mode;
        this.indicatorState = indicatorState;
    }

    @Override
    public Object invoke() {
        // Modes 0 and 1 are explicit; any other value, not just 2, returns indicatorIconOf.
        switch (mode) {
            case 0: return PlayerGestureHostKt.indicatorVisibleOf(indicatorState);
            case 1: return PlayerGestureHostKt.indicatorTextOf(indicatorState);
            default: return PlayerGestureHostKt.indicatorIconOf(indicatorState);
        }
    }
}
