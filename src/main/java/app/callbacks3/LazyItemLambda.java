/*
 * A lazy list item body that captures a Paddings value. When invoked with a LazyItemScope, a
 * Composer and an Integer, it forwards all of them to one of two description sheet padding items.
 */
package app.callbacks3;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.Paddings;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;

import kotlin.jvm.functions.Function3;

public final class LazyItemLambda implements Function3 {
  public LazyItemLambda(Paddings paddings, int variant) {
    this.variant = variant;
    this.paddings = paddings;
  }
  // Selects which lazy item body this instance forwards to.
  public final int variant;
  public final Paddings paddings;
  @Override
  public Object invoke(Object p0, Object p1, Object p2) {
    // All three casts run before the switch, so a wrong argument type or a null p2 fails for every
    // variant, not just the one whose target would use the value.
    LazyItemScope content = (LazyItemScope) p0;
    Composer composer = (Composer) p1;
    int changed = (Integer) p2;
    switch (this.variant) {
      case 0:
        return DescriptionSheetKt.descriptionSheetPaddingItem(this.paddings, content, composer, changed);
      default:
        return DescriptionSheetKt.descriptionSheetSecondaryPaddingItem(this.paddings, content, composer, changed);
    }
  }
}
