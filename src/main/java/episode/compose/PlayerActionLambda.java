/*
 * Binds a MediampPlayer to one of ten parameterless actions so playback commands can be passed
 * around as Function0 values. The selector, fixed at construction, chooses the action: pause,
 * resume or a state read for the danmaku input, the pause-while-visible helpers, diagnostics
 * collection, or one of two play/pause toggles. invoke returns whatever that function returns.
 */
package episode.compose;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackControllerKt;
import com.yy.myuko.shared.presentation.screen.episode.component.PausePlaybackWhileVisibleKt;
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticPlatform_androidKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerBottomBarKt;

import kotlin.jvm.functions.Function0;

import org.openani.mediamp.MediampPlayer;

public final class PlayerActionLambda implements Function0 {
    public final MediampPlayer player;
    /**
     * Mapping: 0 pause, 1 resume, 2 read state, 3 pause when visible, 4 resume when hidden, 5
     * capture playing state, 6 restore it, 7 diagnostics, 8 togglePlayPause, and any other value
     * togglePlayback.
     */
    public final int selector;

    public PlayerActionLambda(MediampPlayer mediampPlayer, int i) {
        this.selector = i;
        this.player = mediampPlayer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        MediampPlayer mediampPlayer = this.player;
        switch (i) {
            case 0:
                return DanmakuInputPlaybackControllerKt.pausePlayback(mediampPlayer);
            case 1:
                return DanmakuInputPlaybackControllerKt.resumePlayback(mediampPlayer);
            case 2:
                return DanmakuInputPlaybackControllerKt.readPlaybackState(mediampPlayer);
            case 3:
                return PausePlaybackWhileVisibleKt.pauseWhenVisible(mediampPlayer);
            case 4:
                return PausePlaybackWhileVisibleKt.resumeWhenHidden(mediampPlayer);
            case 5:
                return PausePlaybackWhileVisibleKt.capturePlayingState(mediampPlayer);
            case 6:
                return PausePlaybackWhileVisibleKt.restorePlayingState(mediampPlayer);
            case 7:
                return PlaybackDiagnosticPlatform_androidKt.collectPlaybackDiagnostics(mediampPlayer);
            case 8:
                return VerticalPlayerContentKt.togglePlayPause(mediampPlayer);
            // Every value outside 0 to 8, including negative ones, lands here, so an unknown
            // selector does not throw but toggles playback through the bottom bar function.
            default:
                return PlayerBottomBarKt.togglePlayback(mediampPlayer);
        }
    }
}
