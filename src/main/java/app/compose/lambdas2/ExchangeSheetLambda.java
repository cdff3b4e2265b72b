/*
 * Captures a list, a title, member colors, a selection callback and a change mask for one of two
 * exchange sheet bodies. It forwards them together with the composer and change value that Compose
 * passes to invoke. All captured fields are typed, so only the two invoke arguments need casts.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * ExchangeBottomSheet sub-composables. Compose content lambdas over a
 * captured list, title, member colors, and an onSelect callback.
 *
 * kind = 0: order summary, any other kind: bottom section.
 */
public final class ExchangeSheetLambda implements Function2 {
  public final int kind;
  public final List items;
  public final String title;
  public final MemberColors colors;
  public final Function1 onSelect;
  public final int changed;

  public ExchangeSheetLambda(List items, String title, MemberColors colors, Function1 onSelect,
      int changed, int kind) {
    this.kind = kind;
    this.items = items;
    this.title = title;
    this.colors = colors;
    this.onSelect = onSelect;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // Both branches receive the same five captured values in the same order; kind only chooses
    // which body gets them.
    switch (kind) {
      case 0:
        return ExchangeBottomSheetKt.lambda$OrderSummary$5(items, title, colors, onSelect, changed,
            (Composer) $composer, (Integer) $changed);
      default:
        return ExchangeBottomSheetKt.lambda$Bottom$5(items, title, colors, onSelect, changed,
            (Composer) $composer, (Integer) $changed);
    }
  }
}
