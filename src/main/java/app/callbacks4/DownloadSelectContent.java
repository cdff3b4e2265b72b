/*
 * Supplies a two-argument function that renders one part of the download-select screen. The stored
 * state, action callback and index are passed with the composer and change mask to one of three
 * DownloadSelectScreenKt functions, chosen by kind. The three branches differ only in the target
 * called.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DownloadSelectContent implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;

    public final DownloadSelectState state;

    public final Function1 onAction;

    /**
     * Integer forwarded unchanged as the third argument to every target; this class never reads it
     * or checks its range.
     */
    public final int index;

    public DownloadSelectContent(DownloadSelectState state, Function1 onAction, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.onAction = onAction;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // The change mask arrives boxed and intValue unboxes it, so a null p2 throws
        // NullPointerException before any branch runs.
        int changed = ((Number) p2).intValue();
        // Kind 0 shows the main content and 1 the bottom bar content. Any other value shows the
        // source bar content.
        switch (kind) {
            case 0: {
                Function1 onAction = this.onAction;
                int index = this.index;

                return DownloadSelectScreenKt.showDownloadSelectContent(this.state, onAction, index, composer, changed);
            }
            case 1: {
                Function1 onAction2 = this.onAction;
                int index2 = this.index;

                return DownloadSelectScreenKt.downloadBottomBarContent(this.state, onAction2, index2, composer, changed);
            }
            default: {
                Function1 onAction3 = this.onAction;
                int index3 = this.index;

                return DownloadSelectScreenKt.sourceBarContent(this.state, onAction3, index3, composer, changed);
            }
        }
    }
}
