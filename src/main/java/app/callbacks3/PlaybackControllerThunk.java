/*
 * Wraps a danmaku input playback controller in a zero-argument function so that one of four screen
 * handlers can run on it later. The handler is picked by the index set at construction, and its
 * result is returned as is.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import kotlin.jvm.functions.Function0;

public final class PlaybackControllerThunk implements Function0 {
    public final int index;

    public final DanmakuInputPlaybackController controller;

    public PlaybackControllerThunk(DanmakuInputPlaybackController danmakuInputPlaybackController, int i) {
        this.index = i;
        this.controller = danmakuInputPlaybackController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 goes to EpisodeContentKt.closeDanmakuInput, 1 to EpisodeScreenKt.onImeShown and 2 to
        // VerticalPlayerContentKt.resetDanmakuInput. Any other value goes to
        // PlayerContentKt.dismissDanmakuInput.
        switch (index) {
            case 0:
                return EpisodeContentKt.closeDanmakuInput(controller);
            case 1:
                return EpisodeScreenKt.onImeShown(controller);
            case 2:
                return VerticalPlayerContentKt.resetDanmakuInput(controller);
            default:
                return PlayerContentKt.dismissDanmakuInput(controller);
        }
    }
}
