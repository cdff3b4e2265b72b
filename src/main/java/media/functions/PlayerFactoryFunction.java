/*
 * Defers work on a captured UriMediaData until invoke is called. For classId 0 it calls the player
 * class's createMediaSource, and for any other id it calls ExoPlayerMediampPlayer.b.
 */
package media.functions;

import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer;

import kotlin.jvm.functions.Function0;

import org.openani.mediamp.exoplayer.ExoPlayerMediampPlayer;
import org.openani.mediamp.source.UriMediaData;

public final class PlayerFactoryFunction implements Function0 {
    public final int classId;
    /**
     * The same instance is passed on every invoke, so repeated calls each run the target again
     * with the same data.
     */
    public final UriMediaData data;

    public PlayerFactoryFunction(UriMediaData uriMediaData, int i) {
        this.classId = i;
        this.data = uriMediaData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MyukoExoPlayerMediampPlayer.createMediaSource(this.data);
            default:
                return ExoPlayerMediampPlayer.b(this.data);
        }
    }
}
