/*
 * Supplies a three-argument composable row function that draws a badge for the stored
 * search-result item: the quality badge for kind 0, and the episode-status badge otherwise.
 */
package lorsanix;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;

import kotlin.jvm.functions.Function3;

public final class SearchResultRowContent implements Function3 {
    // selects which lambda body invoke runs
    public final int kind;

    /**
     * Item passed unchanged to whichever badge function runs; this class does not read it.
     */
    public final SearchResultUiItem item;

    public SearchResultRowContent(SearchResultUiItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        RowScope scope = (RowScope) p1;
        Composer composer = (Composer) p2;
        // Casting before the switch gives both branches the same argument contract: a RowScope, a
        // Composer and a Number change mask.
        int changed = ((Number) p3).intValue();
        switch (kind) {
            case 0:
                return SearchResultKt.qualityBadgeItem(this.item, scope, composer, changed);
            default:
                return SearchResultKt.episodeStatusBadge(this.item, scope, composer, changed);
        }
    }
}
