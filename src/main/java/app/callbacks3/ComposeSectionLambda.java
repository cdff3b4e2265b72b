/*
 * Stores the arguments of one composable call in shared generic fields and replays them when
 * Compose calls invoke with a Composer and an Integer. Each constructor copies its arguments into
 * the same set of slots and records which target they belong to. invoke switches on that target,
 * casts each slot back to the type the chosen function expects, and appends the composer and the
 * integer last. All fields are final and set once, so every invocation forwards the same captured
 * values.
 */
package app.callbacks3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.NavigationRailItemColors;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroductionSectionKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Composable lambda; each constructor fixes the variant, which selects the composable the captured arguments go to.
public final class ComposeSectionLambda implements Function2 {
  /**
   * Routing key read only in invoke: 0 goes to the episode introduction section, 1 to the film
   * flow, 2 to the navigation rail item, 3 to the tooltip, and any other value to the basic
   * tooltip.
   */
  public final int variant;
  /**
   * These five slots are typed Object because their content depends on variant; for example,
   * secondary holds a String in variant 0 but a Function2 in variant 2.
   */
  public final Object primary;
  public final Object secondary;
  public final Object tertiary;
  public final Object footer;
  public final Object callback;
  public final Modifier modifier;
  public final boolean isFirst;
  public final boolean isLast;
  public final boolean isEnabled;
  /**
   * count and limit are forwarded unchanged as the last two ints before the composer in every
   * branch.
   */
  public final int count;
  public final int limit;

  /**
   * Fixes variant 1, and the parameter order matches the FilmFlowKt.p call in invoke; primary
   * receives the List and tertiary a Function0, so the slot names do not follow argument position.
   */
  public ComposeSectionLambda(Modifier modifier, Function2 secondary, List primary, boolean isFirst, Function0 tertiary, boolean isLast, boolean isEnabled, Function0 footer, Function1 callback, int count, int limit) {
    this.variant = 1;
    this.modifier = modifier;
    this.secondary = secondary;
    this.primary = primary;
    this.isFirst = isFirst;
    this.tertiary = tertiary;
    this.isLast = isLast;
    this.isEnabled = isEnabled;
    this.footer = footer;
    this.callback = callback;
    this.count = count;
    this.limit = limit;
  }

  public ComposeSectionLambda(List primary, String secondary, String tertiary, String footer, Function1 callback, boolean isFirst, boolean isLast, boolean isEnabled, Modifier modifier, int count, int limit) {
    this.variant = 0;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.footer = footer;
    this.callback = callback;
    this.isFirst = isFirst;
    this.isLast = isLast;
    this.isEnabled = isEnabled;
    this.modifier = modifier;
    this.count = count;
    this.limit = limit;
  }

  /**
   * Fixes variant 2; here footer holds the item colors and callback holds the interaction source,
   * and invoke casts them back to those types.
   */
  public ComposeSectionLambda(boolean isFirst, Function0 primary, Function2 secondary, Modifier modifier, boolean isLast, Function2 tertiary, boolean isEnabled, NavigationRailItemColors footer, MutableInteractionSource callback, int count, int limit) {
    this.variant = 2;
    this.isFirst = isFirst;
    this.primary = primary;
    this.secondary = secondary;
    this.modifier = modifier;
    this.isLast = isLast;
    this.tertiary = tertiary;
    this.isEnabled = isEnabled;
    this.footer = footer;
    this.callback = callback;
    this.count = count;
    this.limit = limit;
  }

  /**
   * Takes variant from the caller. Passing 3 routes to TooltipKt.a, which needs secondary to be a
   * Function3, while any value outside 0 to 3 routes to BasicTooltipKt.f, which needs a Function2;
   * the parameter is typed Function so that either fits.
   */
  public ComposeSectionLambda(PopupPositionProvider primary, Function secondary, TooltipState tertiary, Modifier modifier, Function0 footer, boolean isFirst, boolean isLast, boolean isEnabled, Function2 callback, int count, int limit, int variant) {
    this.variant = variant;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.modifier = modifier;
    this.footer = footer;
    this.isFirst = isFirst;
    this.isLast = isLast;
    this.isEnabled = isEnabled;
    this.callback = callback;
    this.count = count;
    this.limit = limit;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // p1 must be a Composer and p2 an Integer; any other runtime type throws ClassCastException
    // before any branch runs.
    Composer composer = (Composer) p1;
    switch (variant) {
      case 0:
        return EpisodeIntroductionSectionKt.d((List) primary, (String) secondary, (String) tertiary, (String) footer, (Function1) callback, isFirst, isLast, isEnabled, modifier, count, limit, composer, (Integer) p2);
      case 1:
        return FilmFlowKt.p(modifier, (Function2) secondary, (List) primary, isFirst, (Function0) tertiary, isLast, isEnabled, (Function0) footer, (Function1) callback, count, limit, composer, (Integer) p2);
      case 2:
        return NavigationRailKt.a(isFirst, (Function0) primary, (Function2) secondary, modifier, isLast, (Function2) tertiary, isEnabled, (NavigationRailItemColors) footer, (MutableInteractionSource) callback, count, limit, composer, (Integer) p2);
      case 3:
        return TooltipKt.a((PopupPositionProvider) primary, (Function3) secondary, (TooltipState) tertiary, modifier, (Function0) footer, isFirst, isLast, isEnabled, (Function2) callback, count, limit, composer, (Integer) p2);
      default:
        return BasicTooltipKt.f((PopupPositionProvider) primary, (Function2) secondary, (TooltipState) tertiary, modifier, (Function0) footer, isFirst, isLast, isEnabled, (Function2) callback, count, limit, composer, (Integer) p2);
    }
  }
}
