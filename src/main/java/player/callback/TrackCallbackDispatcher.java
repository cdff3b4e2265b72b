/*
 * Adapts a two-argument callback, a track index and a Tracks.Group, to one of two handlers on the
 * captured player, chosen by a fixed index.
 */
package player.callback;

import androidx.media3.common.Tracks;

import kotlin.jvm.functions.Function2;

import org.openani.mediamp.exoplayer.ExoPlayerMediampPlayer;
import org.openani.mediamp.exoplayer.ExoPlayerMediampPlayer$exoPlayer$1$2$1;

public final class TrackCallbackDispatcher implements Function2 {
    public final int index;
    public final ExoPlayerMediampPlayer player;

    public TrackCallbackDispatcher(ExoPlayerMediampPlayer player, int index) {
        this.index = index;
        this.player = player;
    }

    /**
     * Casts the first argument to an int and the second to a Tracks.Group; index 0 goes to c, and
     * any other value goes to a, each receiving the player, the int and the group.
     */
    @Override
    public final Object invoke(Object trackIndex, Object groupValue) {
        int index = this.index;
        int intValue = (Integer) trackIndex;
        Tracks.Group group = (Tracks.Group) groupValue;
        switch (index) {
            case 0: return ExoPlayerMediampPlayer$exoPlayer$1$2$1.c(player, intValue, group);
            default: return ExoPlayerMediampPlayer$exoPlayer$1$2$1.a(player, intValue, group);
        }
    }
}
