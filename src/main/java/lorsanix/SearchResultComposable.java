/*
 * Supplies a two-argument composable function that renders one part of a search result from its
 * stored item, either the film stack content or the tag row depending on kind.
 */
package lorsanix;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.search.SearchResultUiItem;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;

import kotlin.jvm.functions.Function2;

public final class SearchResultComposable implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;

    public final SearchResultUiItem item;

    public SearchResultComposable(SearchResultUiItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        // p2 is the change mask. It must be a Number, and its int value is passed on unchanged to
        // either target.
        int changed = ((Number) p2).intValue();
        // Only kind 0 selects filmStackContent; 1 and any other value pick tagRow.
        switch (kind) {
            case 0:
                return SearchResultKt.filmStackContent(this.item, composer, changed);
            default:
                return SearchResultKt.tagRow(this.item, composer, changed);
        }
    }
}
