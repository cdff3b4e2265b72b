package app.compose.lambdas2;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that captures a color, a value and a callback while Compose
 * supplies the composer and the change flags at invoke.
 *
 * kind = 0: exchange sheet watermark text
 * kind = 1: list item content
 * kind = 2: navigation item content
 * any other kind: welfare content (the value field then holds a second callback)
 */
public final class ComposeContentLambda implements Function2 {
  public final int kind;
  public final long color;
  /**
   * Its type depends on kind: MemberColors for 0, TypographyKeyTokens for 1, Shape for 2 and a
   * Function0 callback otherwise. invoke casts it to match, so a mismatch fails only at call time.
   */
  public final Object colors;
  public final Function action;
  /**
   * Captured change mask, passed on together with the flags Compose supplies to invoke.
   */
  public final int changed;

  public ComposeContentLambda(long color, Object colors, Function action, int changed, int kind) {
    this.kind = kind;
    this.color = color;
    this.colors = colors;
    this.action = action;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    switch (kind) {
      case 0:
        return ExchangeBottomSheetKt.lambda$WatermarkText$7(color, (MemberColors) colors, (Function0) action, changed,
            (Composer) $composer, (Integer) $changed);
      case 1:
        return ListItemKt.e(color, (TypographyKeyTokens) colors, (Function2) action, changed,
            (Composer) $composer, (Integer) $changed);
      case 2:
        return NavigationItemKt.l(color, (Shape) colors, (Function0) action, changed,
            (Composer) $composer, (Integer) $changed);
      default:
        return WelfareContentKt.lambda$WelfareExchangeMemberSheet$10(color, (Function0) action, (Function0) colors,
            changed, (Composer) $composer, (Integer) $changed);
    }
  }

  /**
   * Fixes kind at 3, so the welfare branch runs. Any other unhandled kind passed to the first
   * constructor reaches the same branch.
   */
  public ComposeContentLambda(long color, Function0 action, Function0 colors, int changed) {
    this.kind = 3;
    this.color = color;
    this.action = action;
    this.colors = colors;
    this.changed = changed;
  }
}
