/*
 * Composable lambda that forwards captured sheet defaults, a dismiss callback and an index,
 * together with the composer and change flags it receives, to one of two preview sheet
 * composables. The first is used for kind 0 and the second for every other kind.
 */
package app.weltevia;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.VideoPlayerPreviewKt;
import com.yy.myuko.feature.videoplayer.VideoPreviewSheetDefaults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PreviewSheetWrapper implements Function2 {
    public final VideoPreviewSheetDefaults defaults;
    public final Function0 onDismiss;
    /**
     * Passed through unchanged to whichever sheet composable runs; this class does not check its
     * range.
     */
    public final int index;
    public final int kind;

    public PreviewSheetWrapper(VideoPreviewSheetDefaults defaults,
                               Function0 onDismiss, int index, int kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.onDismiss = onDismiss;
        this.index = index;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return VideoPlayerPreviewKt.firstSheetContent(defaults, onDismiss, index, (Composer) composer, (Integer) changed);
            case 1:
            default:
                return VideoPlayerPreviewKt.secondSheetContent(defaults, onDismiss, index, (Composer) composer, (Integer) changed);
        }
    }
}
