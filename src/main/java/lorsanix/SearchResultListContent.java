/*
 * Supplies a four-argument lazy-list item function for search results, with one body for rows
 * before a banner and one for rows after it. Both bodies unpack the same LazyItemScope, item
 * position, Composer and change mask. They then pass the stored list, index, query and two
 * callbacks along with them, so only the SearchResultKt target differs.
 */
package lorsanix;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SearchResultListContent implements Function4 {
    // selects which lambda body invoke runs
    public final int kind;

    public final List items;

    /**
     * Stored int given to both targets alongside the per-call item position; this class neither
     * compares nor adjusts the two.
     */
    public final int index;

    /**
     * Query text forwarded unchanged. A null or empty string is passed through as is.
     */
    public final String query;

    public final Function1 onSelect;

    /**
     * Second callback, forwarded right after onSelect. Swapping the two at construction makes the
     * targets receive them in swapped positions.
     */
    public final Function1 onChange;

    public SearchResultListContent(List items, int index, String query, Function1 onSelect, Function1 onChange, int kind) {
        this.kind = kind;
        this.items = items;
        this.index = index;
        this.query = query;
        this.onSelect = onSelect;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Kind 0 calls beforeBannerResultRow and any other kind calls resultRowAfterBanner. For
        // item position 4, both paths pass 4 as itemIndex, so the split is made per instance, not
        // per position.
        switch (this.kind) {
            case 0:
            {
                LazyItemScope scope = (LazyItemScope) p1;
                int itemIndex = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int changed = ((Number) p4).intValue();
                List items = this.items;
                Function1 onSelect = this.onSelect;
                Function1 onChange = this.onChange;
                return SearchResultKt.beforeBannerResultRow(items, this.index, this.query, onSelect, onChange, scope, itemIndex, composer, changed);
            }
            default:
            {
                LazyItemScope scope = (LazyItemScope) p1;
                int itemIndex = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int changed = ((Number) p4).intValue();
                List items = this.items;
                Function1 onSelect = this.onSelect;
                Function1 onChange = this.onChange;
                return SearchResultKt.resultRowAfterBanner(items, this.index, this.query, onSelect, onChange, scope, itemIndex, composer, changed);
            }
        }
    }
}
