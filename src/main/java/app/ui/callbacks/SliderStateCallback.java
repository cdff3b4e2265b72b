/*
 * Defers a read or derived value from a captured PlayerProgressSliderState. invoke passes the
 * state to one of eight functions, spread across the slider state, progress slider, indicator text
 * and gesture host, chosen by mode.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressIndicatorTextKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;

import kotlin.jvm.functions.Function0;

/**
 * 滑块/进度条相关的代理回调，按 mode 分派到对应函数。
 */
public final class SliderStateCallback implements Function0<Object> {
    public final PlayerProgressSliderState sliderState;
    public final int mode;

    public SliderStateCallback(PlayerProgressSliderState sliderState, int mode) {
        this.mode = mode;
        this.sliderState = sliderState;
    }

    @Override
    public Object invoke() {
        // The order of cases in the source does not affect dispatch. The default matches only
        // values other than 0 to 6, even though it is written before case 0, and every branch
        // returns, so nothing falls through. For example, mode 0 reaches resolveGestureTarget and
        // mode 7 reaches bufferedOf.
        switch (mode) {
            case 6: return PlayerProgressSliderState.positionOf(sliderState);
            case 5: return PlayerProgressSliderState.durationOf(sliderState);
            case 3: return MediaProgressSliderKt.sliderTrackState(sliderState);
            case 4: return MediaProgressSliderKt.sliderThumbState(sliderState);
            case 1: return MediaProgressIndicatorTextKt.formatProgressText(sliderState);
            case 2: return MediaProgressIndicatorTextKt.formatDurationText(sliderState);
            default: return PlayerProgressSliderState.bufferedOf(sliderState);
            case 0: return PlayerGestureHostKt.resolveGestureTarget(sliderState);
        }
    }
}
