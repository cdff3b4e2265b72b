/*
 * Item-content lambda for lazy lists and grids: invoke receives the item scope, the episode item,
 * a Composer and a boxed int. It passes them after the captured state, callback and selection map
 * to a DownloadSelectScreenKt helper. The kind decides which scope type the first argument must
 * be.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.yy.myuko.shared.presentation.screen.download.DownloadEpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

// (scope, item, composer, changed) item content lambda.
public final class DownloadSelectItemContent implements Function4 {
    public final int kind;
    public final DownloadSelectState state;
    public final Function1 onSelect;
    public final SnapshotStateMap selection;

    public DownloadSelectItemContent(DownloadSelectState state, Function1 onSelect, SnapshotStateMap selection, int kind) {
        this.state = state;
        this.onSelect = onSelect;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object item, Object composer, Object changed) {
        // Kind 0 expects a LazyItemScope, as given by a lazy list; every other kind expects a
        // LazyGridItemScope. Passing a list scope with kind 1 therefore fails with
        // ClassCastException.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.V(
                state, onSelect, selection,
                (LazyItemScope) scope,
                (DownloadEpisodeUiItem) item,
                (Composer) composer,
                ((Integer) changed).intValue());
            default: return DownloadSelectScreenKt.b(
                state, onSelect, selection,
                (LazyGridItemScope) scope,
                (DownloadEpisodeUiItem) item,
                (Composer) composer,
                ((Integer) changed).intValue());
        }
    }
}
