/*
 * Binds one DanmakuHostState to a Function0 whose constructor tag picks between releasing the
 * gesture, reading the active danmaku snapshot and reading the pending one.
 */
package app.danmaku.lambdas;

import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;

import kotlin.jvm.functions.Function0;

public final class DanmakuHostThunk implements Function0 {
    // Selects which lambda body this instance runs.
    public final int switching_field;
    public final DanmakuHostState state;

    public DanmakuHostThunk(DanmakuHostState danmakuHostState, int i) {
        this.switching_field = i;
        this.state = danmakuHostState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return DanmakuGestureHostKt.releaseGesture(this.state);
            case 1:
                return DanmakuHostState.activeDanmakuSnapshot(this.state);
            // Every tag other than 0 and 1 returns the pending snapshot.
            default:
                return DanmakuHostState.pendingDanmakuSnapshot(this.state);
        }
    }
}
