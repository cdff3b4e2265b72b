/*
 * Captures the arguments for one of four composable bodies and forwards them when Compose calls
 * invoke with a composer and a change value. Four constructors each fix kind and spread their
 * parameters over the untyped text, data, extra and handler fields. color stays a primitive long
 * and changed an int. invoke casts the untyped fields back per kind, and each constructor lists
 * its parameters in the order its case passes them.
 */
package app.compose.lambdas2;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.ModalBottomSheetProperties;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.tooling.ComposeViewAdapter;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable sheet and preview contents that capture their arguments while Compose
 * supplies the composer and the change flags at invoke.
 *
 * kind = 0: exchange sheet bottom section
 * kind = 1: modal bottom sheet content
 * kind = 2: tooling preview content
 * any other kind: expandable text
 */
public final class SheetContentLambda implements Function2 {
  /**
   * Only the four constructors set kind, to 0 through 3, so the default branch runs only for kind
   * 3.
   */
  public final int kind;
  /**
   * Holds a String for kinds 0, 2 and 3 but a ModalBottomSheetProperties for kind 1, so the field
   * name fits only some kinds.
   */
  public final Object text;
  public final Object data;
  public final Object extra;
  public final Object handler;
  public final long color;
  public final int changed;

  public SheetContentLambda(List data, String text, long color, MemberColors extra, Function1 handler, int changed) {
    kind = 0;
    this.data    = data;
    this.text    = text;
    this.color   = color;
    this.extra   = extra;
    this.handler = handler;
    this.changed = changed;
  }

  public SheetContentLambda(Function0 data, long color, ModalBottomSheetProperties text, Animatable extra, Function2 handler, int changed) {
    kind = 1;
    this.data    = data;
    this.color   = color;
    this.text    = text;
    this.extra   = extra;
    this.handler = handler;
    this.changed = changed;
  }

  /**
   * Kind 2 takes changed before the adapter and color last, matching the argument order of case 2.
   */
  public SheetContentLambda(String text, String data, Class extra, int changed, ComposeViewAdapter handler, long color) {
    kind = 2;
    this.text    = text;
    this.data    = data;
    this.extra   = extra;
    this.changed = changed;
    this.handler = handler;
    this.color   = color;
  }

  public SheetContentLambda(String text, TextStyle data, Function0 extra, ImageVector handler, long color, int changed) {
    kind = 3;
    this.text    = text;
    this.data    = data;
    this.extra   = extra;
    this.handler = handler;
    this.color   = color;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    switch (kind) {
      case 0:
        return ExchangeBottomSheetKt.lambda$Bottom$2((List) data, (String) text, color, (MemberColors) extra,
            (Function1) handler, changed, (Composer) $composer, (Integer) $changed);
      case 1:
        // color goes to this body without a cast, as the second argument after the Function0 held
        // in data.
        return ModalBottomSheet_androidKt.d((Function0) data, color, (ModalBottomSheetProperties) text,
            (Animatable) extra, (Function2) handler, changed, (Composer) $composer, (Integer) $changed);
      case 2:
        return ComposeViewAdapter.g((String) text, (String) data, (Class) extra, changed,
            (ComposeViewAdapter) handler, color, (Composer) $composer, (Integer) $changed);
      default:
        return ExpandableTextKt.lambda$ExpandableText$lambda$3((String) text, (TextStyle) data, (Function0) extra,
            (ImageVector) handler, color, changed, (Composer) $composer, (Integer) $changed);
    }
  }
}
