/*
 * A composable callback that takes a Composer and changed bits. It captures a
 * GestureIndicatorState and an int value at construction, and on each invoke forwards them
 * together with the composer and changed arguments to one of two PlayerGestureHostKt renderers.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;

import kotlin.jvm.functions.Function2;

/**
 * 带 Composer 的手势指示可组合回调，按 mode 分派到对应函数。
 */
public final class GestureIndicatorComposable implements Function2<Composer, Integer, Object> {
    public final int mode;
    public final GestureIndicatorState indicatorState;
    public final int indicatorValue;

    public GestureIndicatorComposable(GestureIndicatorState indicatorState, int value, int mode) {
        this.mode = mode;
        this.indicatorState = indicatorState;
        this.indicatorValue = value;
    }

    @Override
    public Object invoke(Composer composer, Integer changed) {
        // Mode 0 uses renderGestureIndicator; every other value, including negatives, uses
        // renderGestureIndicatorAlt.
        switch (mode) {
            case 0:
                return PlayerGestureHostKt.renderGestureIndicator(indicatorState, indicatorValue, composer, changed);
            default:
                return PlayerGestureHostKt.renderGestureIndicatorAlt(indicatorState, indicatorValue, composer, changed);
        }
    }
}
