/*
 * Scoped content body for a tab list. It captures the tabs, a selected index and a selection
 * callback, and forwards them with the incoming scope, Composer and Integer to the recommendations
 * column or the ranking flow row.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.widget.RecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScopedListLambda implements Function3 {
  public ScopedListLambda(List tabs, int selectedIndex, Function1 onTabSelected, int variant) {
    this.variant = variant;
    this.items = tabs;
    this.index = selectedIndex;
    this.onSelect = onTabSelected;
  }
  // Selects which scoped composable body this instance forwards to.
  public final int variant;
  public final List items;
  public final int index;
  public final Function1 onSelect;
  @Override
  public Object invoke(Object p0, Object p1, Object p2) {
    // Variant 0 expects a ColumnScope as p0, and every other value expects a FlowRowScope. The
    // index is passed through with no range check here, so how an index outside the list is
    // handled depends on the target.
    switch (this.variant) {
      case 0: return RecommendationsSectionKt.recommendationsColumnContent(this.items, this.index, this.onSelect, (ColumnScope) p0, (Composer) p1, ((Integer) p2).intValue());
      default: return RankTabsKt.rankTabsFlowRowContent(this.items, this.index, this.onSelect, (FlowRowScope) p0, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
