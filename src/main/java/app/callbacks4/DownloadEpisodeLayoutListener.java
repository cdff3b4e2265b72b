/*
 * Layout callback that pairs the captured selection map and item with the LayoutCoordinates handed
 * to each invoke, then passes all three to a DownloadSelectScreenKt helper chosen by kind.
 */
package app.callbacks4;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.yy.myuko.shared.presentation.screen.download.DownloadEpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;

import kotlin.jvm.functions.Function1;

// Receives LayoutCoordinates and forwards them with the captured map and item to DownloadSelectScreenKt.
public final class DownloadEpisodeLayoutListener implements Function1 {
    public final int kind;
    /**
     * Held by reference, so the same map instance reaches the helper on every call.
     */
    public final SnapshotStateMap selection;
    public final DownloadEpisodeUiItem item;

    public DownloadEpisodeLayoutListener(SnapshotStateMap selection, DownloadEpisodeUiItem item, int kind) {
        this.selection = selection;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object layoutCoordinates) {
        // Kind 0 selects the first helper and all other kinds the second. An argument that is not
        // a LayoutCoordinates fails the cast with ClassCastException.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.G(selection, item, (LayoutCoordinates) layoutCoordinates);
            default: return DownloadSelectScreenKt.d0(selection, item, (LayoutCoordinates) layoutCoordinates);
        }
    }
}
