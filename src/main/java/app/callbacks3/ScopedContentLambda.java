/*
 * Scoped content body that captures a list and a Function1. When invoked with a receiver scope, a
 * Composer and an Integer, it forwards them to one of six composables in RecommendationsSectionKt,
 * MePageKt, DanmakuBlockedWordsContentKt and WelfareContentKt. The variant fixed at construction
 * decides which one.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.RecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.main.me.MePageKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScopedContentLambda implements Function3 {
  /**
   * Argument order is items, variant, callback, so the variant sits between the list and the
   * callback rather than last.
   */
  public ScopedContentLambda(List items, int variant, Function1 callback) {
    this.variant = variant;
    this.items = items;
    this.callback = callback;
  }
  // Selects which scoped composable body this instance forwards to.
  public final int variant;
  public final List items;
  public final Function1 callback;
  @Override
  public Object invoke(Object p0, Object p1, Object p2) {
    // The scope in p0 must match the branch. Variant 0 and the default expect a
    // BoxWithConstraintsScope, 1 and 2 a RowScope, 3 a FlowRowScope and 4 a LazyItemScope, and a
    // mismatch throws ClassCastException. Values of 5 and above, or negative values, fall to
    // welfareBoxContent.
    switch (this.variant) {
      case 0: return RecommendationsSectionKt.recommendationsBoxContent(this.items, this.callback, (BoxWithConstraintsScope) p0, (Composer) p1, ((Integer) p2).intValue());
      case 1: return MePageKt.mePagePrimaryRowContent(this.items, this.callback, (RowScope) p0, (Composer) p1, ((Integer) p2).intValue());
      case 2: return MePageKt.mePageSecondaryRowContent(this.items, this.callback, (RowScope) p0, (Composer) p1, ((Integer) p2).intValue());
      case 3: return DanmakuBlockedWordsContentKt.blockedWordsFlowRowContent(this.items, this.callback, (FlowRowScope) p0, (Composer) p1, ((Integer) p2).intValue());
      case 4: return WelfareContentKt.welfareLazyItemContent(this.items, this.callback, (LazyItemScope) p0, (Composer) p1, ((Integer) p2).intValue());
      default: return WelfareContentKt.welfareBoxContent(this.items, this.callback, (BoxWithConstraintsScope) p0, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
