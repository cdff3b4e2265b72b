/*
 * Captures the full parameter set of the ranking pager so it can run again as a function of a
 * Composer and an Integer. Seven values and a selector are fixed at construction. invoke forwards
 * them unchanged, in constructor order, to either the pager body or the single-page body.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankPagerKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class RankPagerComposableLambda implements Function2 {
    public final int columns;
    public final List items;
    public final Function5 itemContent;
    public final int spacing;
    public final Function3 header;
    public final Function1 onLoadMore;
    public final Function1 onSelect;
    // Selects which composable body this instance runs.
    public final int $classId;

    /**
     * The constructor order is columns, items, itemContent, header, onSelect, onLoadMore, spacing,
     * which differs from the field declaration order. Both calls in invoke follow the constructor
     * order, so a new parameter must go in the same position in the constructor and in both calls.
     */
    public RankPagerComposableLambda(int columns, List items, Function5 itemContent, Function3 header, Function1 onSelect, Function1 onLoadMore, int spacing, int classId) {
        this.$classId = classId;
        this.columns = columns;
        this.items = items;
        this.itemContent = itemContent;
        this.header = header;
        this.onSelect = onSelect;
        this.onLoadMore = onLoadMore;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            // Selector 0 renders the pager; every other value renders one page with the same
            // captured items and callbacks.
            case 0:
                return RankPagerKt.recomposeRankPager(this.columns, this.items, this.itemContent, this.header, this.onSelect, this.onLoadMore, this.spacing, (Composer) obj, (Integer) obj2);
            default:
                return RankPagerKt.recomposeRankPage(this.columns, this.items, this.itemContent, this.header, this.onSelect, this.onLoadMore, this.spacing, (Composer) obj, (Integer) obj2);
        }
    }
}
