/*
 * Binds one DownloadSelectState to a single-argument function; invoke routes its argument,
 * together with that state, either to a screen helper or to a static method on the state class.
 */
package app.callbacks4;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.yy.myuko.shared.presentation.screen.download.DownloadEpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function1;

// Single-argument delegate that passes the captured DownloadSelectState and its
// argument on to DownloadSelectScreenKt or DownloadSelectState.
public final class DownloadSelectStateAction implements Function1 {
    public final int kind;
    public final DownloadSelectState state;

    /**
     * Unlike the sibling delegates in this package, this constructor takes kind as its first
     * parameter.
     */
    public DownloadSelectStateAction(int kind, DownloadSelectState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object first) {
        // Kind 0 expects a SemanticsPropertyReceiver, as supplied by a Compose semantics block;
        // all other kinds expect a DownloadEpisodeUiItem.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.w(state, (SemanticsPropertyReceiver) first);
            default: return DownloadSelectState.a(state, (DownloadEpisodeUiItem) first);
        }
    }
}
