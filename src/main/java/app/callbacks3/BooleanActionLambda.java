/*
 * Wraps a captured Function0 and boolean as a no-argument callback. invoke picks one of five
 * static targets by variant, passes both captured values to it, and returns whatever that target
 * returns.
 */
package app.callbacks3;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.TabBarKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;

import kotlin.jvm.functions.Function0;

public final class BooleanActionLambda implements Function0 {
  public BooleanActionLambda(boolean flag, Function0 action, int variant) {
    this.variant = variant;
    this.flag = flag;
    this.action = action;
  }
  /**
   * Fixes variant to 2, so invoke forwards to FilmFlowKt.filmFlowAction. Note that the parameter
   * order here is the reverse of the three-argument constructor.
   */
  public BooleanActionLambda(Function0 onNavigateToList, boolean showAllRegion) {
    this.variant = 2;
    this.action = onNavigateToList;
    this.flag = showAllRegion;
  }
  // Selects which action body this instance forwards to.
  public final int variant;
  public final boolean flag;
  public final Function0 action;

  @Override
  public Object invoke() {
    // Variants 0 to 3 map to one target each. Variant 4 and any other value, negative included,
    // fall to the calendar screen target.
    switch (this.variant) {
      case 0:
        return TabBarKt.tabBarPrimaryAction(this.action, this.flag);
      case 1:
        return TabBarKt.tabBarSecondaryAction(this.action, this.flag);
      case 2:
        return FilmFlowKt.filmFlowAction(this.action, this.flag);
      case 3:
        return ContextMenuUiKt.d(this.action, this.flag);
      default:
        return CalendarScreenKt.calendarScreenAction(this.action, this.flag);
    }
  }
}
