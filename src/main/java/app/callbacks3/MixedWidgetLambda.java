/*
 * Lets one class stand in for three different two-argument content lambdas. Each constructor fixes
 * the variant and stores its arguments in shared untyped slots, and invoke casts the slots back to
 * the types that variant's target expects. Variant 0 replays the bottom description sheet content,
 * variant 1 calls IconButtonKt.e, and any other value calls BasicTooltipKt.b. Each call gets the
 * stored changed mask plus the Composer and Integer passed in.
 */
package app.callbacks3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetPlacement;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MixedWidgetLambda implements Function2 {
  /**
   * Slot mapping for variant 0: primary holds the model, shape the tag list, and colors and
   * interactionSource the two Function1 callbacks. content holds the Bottom placement and onClick
   * the subscription action. invoke depends on exactly this mapping when casting.
   */
  public MixedWidgetLambda(boolean inlineActionEnabled, VideoDetailUiModel model, List selectedTags, Function1 onOpenDetail, Function1 onNavigateByTag, DescriptionSheetPlacement.Bottom expandedPlacement, Function0 onAddSubscription, int changed) {
    this.variant = 0;
    this.primary = model;
    this.onClick = onAddSubscription;
    this.enabled = inlineActionEnabled;
    this.shape = selectedTags;
    this.colors = onOpenDetail;
    this.interactionSource = onNavigateByTag;
    this.content = expandedPlacement;
    this.changedBits = changed;
  }
  /**
   * Variant 1 stores its arguments in slots that match their names: the modifier in primary, then
   * shape, colors, interactionSource and content.
   */
  public MixedWidgetLambda(Modifier modifier2, Function0 onClick2, boolean enabled2, Shape shape2, IconButtonColors colors2, MutableInteractionSource interactionSource2, Function2 content2, int changed) {
    this.variant = 1;
    this.primary = modifier2;
    this.onClick = onClick2;
    this.enabled = enabled2;
    this.shape = shape2;
    this.colors = colors2;
    this.interactionSource = interactionSource2;
    this.content = content2;
    this.changedBits = changed;
  }
  /**
   * Slot order here differs from the icon button constructor. shape holds the TooltipState, colors
   * the CoroutineScope, onClick the dismiss request and interactionSource the forceDismiss state,
   * which is the order the tooltip branch casts them back in.
   */
  public MixedWidgetLambda(PopupPositionProvider positionProvider, TooltipState state, Function0 onDismissRequest, CoroutineScope coroutineScope, boolean focusable2, MutableState forceDismiss, Function2 content2, int changed) {
    this.variant = 2;
    this.primary = positionProvider;
    this.shape = state;
    this.onClick = onDismissRequest;
    this.colors = coroutineScope;
    this.enabled = focusable2;
    this.interactionSource = forceDismiss;
    this.content = content2;
    this.changedBits = changed;
  }
  // Selects which composable this instance re-invokes; set by the constructor used.
  public final int variant;
  /**
   * Declared as Object because its type depends on variant: a VideoDetailUiModel, a Modifier or a
   * PopupPositionProvider.
   */
  public final Object primary;
  public final Function0 onClick;
  public final boolean enabled;
  public final Object shape;
  public final Object colors;
  public final Object interactionSource;
  public final Object content;
  public final int changedBits;

  @Override
  public Object invoke(Object $composer, Object $changed) {
    // Each branch casts the slots to the types its constructor stored. Since variant is final and
    // only the constructors set it, a slot mismatch could only arise if a constructor and its
    // branch were edited apart, and it would then throw ClassCastException at invoke time.
    switch (this.variant) {
      case 0:
        return DescriptionSheetKt.descriptionSheetBottomContent(this.enabled, 
        (VideoDetailUiModel) this.primary,
         (List) this.shape, 
         (Function1) this.colors, 
         (Function1) this.interactionSource, 
         (DescriptionSheetPlacement.Bottom) this.content, 
         this.onClick, this.changedBits,
          (Composer) $composer, ((Integer) $changed).intValue());
      case 1:
        return IconButtonKt.e((Modifier) this.primary, 
        this.onClick, this.enabled, (Shape) this.shape, (IconButtonColors) this.colors, 
        (MutableInteractionSource) this.interactionSource, (Function2) this.content, this.changedBits, 
        (Composer) $composer, ((Integer) $changed).intValue());
      default:
        return BasicTooltipKt.b((PopupPositionProvider) this.primary, 
        (TooltipState) this.shape, 
        this.onClick, (CoroutineScope) this.colors, this.enabled, 
        (MutableState) this.interactionSource, (Function2) this.content, this.changedBits,
        (Composer) $composer, ((Integer) $changed).intValue());
    }
  }
}
