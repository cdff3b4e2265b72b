/*
 * Defers a call over captured download-selection values: invoke takes no input and passes the
 * state, item and action callback, all fixed at construction, to one of two DownloadSelectScreenKt
 * helpers picked by kind.
 */
package app.callbacks4;

import com.yy.myuko.shared.presentation.screen.download.DownloadEpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Zero-argument delegate passing the captured state, item and action to DownloadSelectScreenKt.
public final class DownloadEpisodeAction implements Function0 {
    public final int kind;
    public final DownloadSelectState state;
    public final DownloadEpisodeUiItem item;
    public final Function1 onAction;

    public DownloadEpisodeAction(DownloadSelectState state, DownloadEpisodeUiItem item, Function1 onAction, int kind) {
        this.state = state;
        this.item = item;
        this.onAction = onAction;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kind 0 takes the first helper; every other value, such as 1 or -5, takes the second.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.C(state, item, onAction);
            default: return DownloadSelectScreenKt.f(state, item, onAction);
        }
    }
}
