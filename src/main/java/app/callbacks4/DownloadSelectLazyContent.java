/*
 * Content builder for lazy containers: invoke receives the receiver scope and forwards it with the
 * captured state, callback and selection map to a DownloadSelectScreenKt helper.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function1;

// Lazy grid or lazy list contents lambda.
public final class DownloadSelectLazyContent implements Function1 {
    public final int kind;
    public final DownloadSelectState state;
    public final Function1 onSelect;
    public final SnapshotStateMap selection;

    public DownloadSelectLazyContent(DownloadSelectState state, Function1 onSelect, SnapshotStateMap selection, int kind) {
        this.state = state;
        this.onSelect = onSelect;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first) {
        // Kind 0 treats the argument as a LazyGridScope; any other kind treats it as a
        // LazyListScope. The kind must therefore match the container that invokes this lambda.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.K(state, onSelect, selection, (LazyGridScope) first);
            default: return DownloadSelectScreenKt.I(state, onSelect, selection, (LazyListScope) first);
        }
    }
}
