/*
 * Defers a playback-speed operation that needs both the fast-skip state and the speed controller
 * state. Both are captured at construction and passed together, in that order, to one of three
 * PlayerGestureHostKt functions chosen by mode at invoke time.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;

import kotlin.jvm.functions.Function0;

/**
 * 播放速度相关的代理回调，按 mode 分派到 PlayerGestureHostKt 中的对应函数。
 */
public final class PlaybackSpeedCallback implements Function0<Object> {
    public final PlayerFastSkipState fastSkipState;
    public final PlaybackSpeedControllerState speedControllerState;
    public final int mode;

    public PlaybackSpeedCallback(PlayerFastSkipState fastSkipState,
                                  PlaybackSpeedControllerState speedControllerState,
                                  int mode) {
        this.mode = mode;
        this.fastSkipState = fastSkipState;
        this.speedControllerState = speedControllerState;
    }

    @Override
    public Object invoke() {
        // Mode 0 binds and mode 1 updates; every other value, including negatives, toggles. Each
        // call reuses the same two captured states.
        switch (mode) {
            case 0: return PlayerGestureHostKt.bindSpeedControl(fastSkipState, speedControllerState);
            case 1: return PlayerGestureHostKt.updateSpeedControl(fastSkipState, speedControllerState);
            default: return PlayerGestureHostKt.toggleSpeedControl(fastSkipState, speedControllerState);
        }
    }
}
