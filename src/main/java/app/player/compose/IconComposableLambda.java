/*
 * Forwards a Composer and an int to one of six targets chosen by kind. Every instance holds three
 * Object slots, one long and two ints that are fixed at construction. invoke casts the slots back
 * to the types that kind's constructor stored and appends the two stored ints, the Composer and
 * the invoke-time int. Three constructors fix kind themselves, and the fourth takes kind from its
 * caller.
 */
package app.player.compose;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalActionBarKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.RankListCellKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambdas of the three {@code Icon} overloads (image vector, image bitmap, painter), a
 * slider content composable, a rank list cell and a vertical action button. Dispatches on
 * {@code kind}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IconComposableLambda implements Function2 {
  // Takes values 0 and 1 and 5 from the fixed-kind constructors; any other value comes from the
  // caller of the first constructor.
  public final int kind;
  public final Object tertiary;
  public final Object secondary;
  public final Object primary;
  // The only long slot. It holds the tint for kinds 2 to 4 and a plain numeric argument for kinds
  // 0, 1 and 5.
  public final long longVal;

  public final int changed;
  public final int defaultFlags;

  // The caller must pass kind 2, 3 or 4, with icon an ImageVector, ImageBitmap or Painter to
  // match, because invoke casts primary to that type. For example, kind 3 with an ImageBitmap
  // reaches IconKt.e, while kind 3 with a Painter throws ClassCastException.
  public IconComposableLambda(Object icon, String contentDescription, Modifier modifier, long tint, int changed, int defaultFlags, int kind) {
    super();
    this.kind = kind;
    this.primary = icon;
    this.secondary = contentDescription;
    this.tertiary = modifier;
    this.longVal = tint;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 0 keeps onAction in primary, content in secondary and the modifier in tertiary.
  public IconComposableLambda(Function0 onAction, long value, Modifier modifier, Function2 content, int changed, int defaultFlags) {
    super();
    this.kind = 0;
    this.primary = onAction;
    this.longVal = value;
    this.tertiary = modifier;
    this.secondary = content;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 1 stores text in primary and content in secondary. invoke passes them back with secondary
  // first.
  public IconComposableLambda(Function2 content, String text, long value, Function1 onAction, int changed, int defaultFlags) {
    super();
    this.kind = 1;
    this.secondary = content;
    this.primary = text;
    this.longVal = value;
    this.tertiary = onAction;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Kind 5 puts the icon in tertiary and onClick in primary. invoke reaches this layout through
  // its default branch.
  public IconComposableLambda(ImageVector icon, String text, Function0 onClick, long value, int changed, int defaultFlags) {
    super();
    this.kind = 5;
    this.tertiary = icon;
    this.secondary = text;
    this.primary = onClick;
    this.longVal = value;
    this.changed = changed;
    this.defaultFlags = defaultFlags;
  }

  // Casts the first argument to Composer and unboxes the second as an Integer, so a null second
  // argument throws NullPointerException. The target's result is returned as is.
  public final Object invoke(Object obj, Object changedValue) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        int i = (Integer) changedValue;
        Object contentResult = MediaProgressSliderKt.clickableContentRestart((Function0) this.primary, this.longVal, (Modifier) this.tertiary, (Function2) this.secondary, this.changed, this.defaultFlags, composer, i);
        return contentResult;
      case 1:
        Composer composer2 = (Composer) obj;
        int i2 = (Integer) changedValue;
        Object cellResult = RankListCellKt.rankListCellRestart((Function2) this.secondary, (String) this.primary, this.longVal, (Function1) this.tertiary, this.changed, this.defaultFlags, composer2, i2);
        return cellResult;
      case 2:
        Composer composer3 = (Composer) obj;
        int i3 = (Integer) changedValue;
        Object vectorIconResult = IconKt.d((ImageVector) this.primary, (String) this.secondary, (Modifier) this.tertiary, this.longVal, this.changed, this.defaultFlags, composer3, i3);
        return vectorIconResult;
      case 3:
        Composer composer4 = (Composer) obj;
        int i4 = (Integer) changedValue;
        Object bitmapIconResult = IconKt.e((ImageBitmap) this.primary, (String) this.secondary, (Modifier) this.tertiary, this.longVal, this.changed, this.defaultFlags, composer4, i4);
        return bitmapIconResult;
      case 4:
        Composer composer5 = (Composer) obj;
        int i5 = (Integer) changedValue;
        Object painterIconResult = IconKt.b((Painter) this.primary, (String) this.secondary, (Modifier) this.tertiary, this.longVal, this.changed, this.defaultFlags, composer5, i5);
        return painterIconResult;
      // Also catches any kind outside 0 to 4. A caller passing such a kind to the first
      // constructor ends up here, and the cast of tertiary to ImageVector then fails.
      default:
        Composer composer6 = (Composer) obj;
        int i6 = (Integer) changedValue;
        Object actionResult = VerticalActionBarKt.forwardVerticalAction((ImageVector) this.tertiary, (String) this.secondary, (Function0) this.primary, this.longVal, this.changed, this.defaultFlags, composer6, i6);
        return actionResult;
    }
  }
}
