/*
 * Renders the player surface as a composable Function2 over one captured player, a modifier and
 * two int arguments. These are forwarded, with the Composer and changed-flags int from Compose, to
 * VideoPlayer_androidKt. Selector 0 picks the restart variant, and any other value picks the
 * update variant.
 */
package player;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer;
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer_androidKt;

import kotlin.jvm.functions.Function2;

public final class PlayerVideoComposable implements Function2 {
    public final int selector;
    public final MyukoExoPlayerMediampPlayer player;
    public final Modifier modifier;
    /**
     * argA and argB are passed straight through, in the same positions, to both helpers. This
     * class never reads or changes them otherwise.
     */
    public final int argA;
    public final int argB;

    public PlayerVideoComposable(MyukoExoPlayerMediampPlayer player, Modifier modifier, int argA, int argB, int selector) {
        this.selector = selector;
        this.player = player;
        this.modifier = modifier;
        this.argA = argA;
        this.argB = argB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Both branches build the same argument list, so the selector only changes which helper
        // handles the same captured player, modifier and ints.
        switch (selector) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Unboxing the changed argument throws NullPointerException if Compose passes
                    // null, before either helper runs.
                    int intValue = (Integer) changed;
                    MyukoExoPlayerMediampPlayer player = this.player;
                    int argA = this.argA;
                    int argB = this.argB;
                    return VideoPlayer_androidKt.restartMyukoExoPlayerSurface(player, modifier, argA, argB, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changed;
                    int argA = this.argA;
                    int argB = this.argB;
                    return VideoPlayer_androidKt.updateMyukoExoPlayerSurface(this.player, modifier, argA, argB, composer, intValue);
                }
        }
    }
}
