/*
 * Keeps a visibility flag, a MediampPlayer and a change mask so a pause-while-visible composable
 * can be re-run as a function of a Composer and an int. Selector 0 re-runs
 * restartPausePlaybackWhileVisible and any other value re-runs restartPausePlaybackEffect, both
 * with the same arguments.
 */
package episode.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.component.PausePlaybackWhileVisibleKt;

import kotlin.jvm.functions.Function2;

import org.openani.mediamp.MediampPlayer;

public final class PlayerCenterLambda implements Function2 {
    public final boolean visible;
    public final MediampPlayer player;
    public final int changed;
    public final int selector;

    /**
     * The change mask comes before the selector. Both are ints, so swapping them at a call site
     * still compiles.
     */
    public PlayerCenterLambda(boolean z, MediampPlayer mediampPlayer, int i, int i2) {
        this.selector = i2;
        this.visible = z;
        this.player = mediampPlayer;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        MediampPlayer mediampPlayer = this.player;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                return PausePlaybackWhileVisibleKt.restartPausePlaybackWhileVisible(this.visible, mediampPlayer, this.changed, composer, intValue);
            default:
                return PausePlaybackWhileVisibleKt.restartPausePlaybackEffect(this.visible, mediampPlayer, this.changed, composer, intValue);
        }
    }
}
