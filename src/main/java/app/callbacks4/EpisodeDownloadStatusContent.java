/*
 * Content lambda for an episode download status: invoke adds the Composer and boxed int it is
 * given to the captured status, modifier, enabled flag and two ints. It then calls one of two
 * DownloadSelectScreenKt helpers picked by kind.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;

import kotlin.jvm.functions.Function2;

// (composer, changed) content lambda delegating to DownloadSelectScreenKt composables.
public final class EpisodeDownloadStatusContent implements Function2 {
    public final int kind;
    public final EpisodeDownloadStatus status;
    public final Modifier modifier;
    /**
     * Captured once; because the field is final, a different flag needs a new instance.
     */
    public final boolean enabled;
    public final int changedFirst;
    public final int changedSecond;

    public EpisodeDownloadStatusContent(EpisodeDownloadStatus status, Modifier modifier, boolean enabled,
            int changedFirst, int changedSecond, int kind) {
        this.status = status;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Kind 0 selects the first helper and any other value the second. The boxed changed value
        // must be non-null, since unboxing null throws NullPointerException.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.W(status, modifier, enabled, changedFirst, changedSecond, (Composer) composer, ((Integer) changed).intValue());
            default: return DownloadSelectScreenKt.n(status, modifier, enabled, changedFirst, changedSecond, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
