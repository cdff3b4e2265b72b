/*
 * Adapts two track helpers from the player's exoPlayer setup to a Kotlin Function2 keyed by
 * classId. classId 0 calls subtitleTrackSequence and any other id calls audioTrackSequence. Each
 * call passes the captured player, an unboxed int and a Tracks.Group, and returns the helper's
 * result.
 */
package media.functions;

import androidx.media3.common.Tracks;

import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer;
import com.yy.myuko.feature.videoplayer.player.MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1;

import kotlin.jvm.functions.Function2;

public final class TrackChangeFunction implements Function2 {
    public final int classId;
    public final MyukoExoPlayerMediampPlayer player;

    public TrackChangeFunction(MyukoExoPlayerMediampPlayer myukoExoPlayerMediampPlayer, int i) {
        this.classId = i;
        this.player = myukoExoPlayerMediampPlayer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object objSubtitleTrackSequence;
        switch (this.classId) {
            case 0:
                // The first argument is unboxed with intValue, so a null Integer throws
                // NullPointerException here, before the helper runs; the default branch behaves
                // the same way.
                objSubtitleTrackSequence = MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1.subtitleTrackSequence(this.player, ((Integer) obj).intValue(), (Tracks.Group) obj2);
                break;
            default:
                objSubtitleTrackSequence = MyukoExoPlayerMediampPlayer$exoPlayer$1$2$1.audioTrackSequence(this.player, ((Integer) obj).intValue(), (Tracks.Group) obj2);
                break;
        }
        return objSubtitleTrackSequence;
    }
}
