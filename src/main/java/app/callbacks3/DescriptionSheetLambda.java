/*
 * Holds the seven arguments of a description sheet composable plus a changed mask, and replays
 * them when invoked with a Composer and an Integer. The variant chosen at construction decides
 * between the primary and the secondary content function. Both functions receive the same captured
 * values in the same order.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetPlacement;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DescriptionSheetLambda implements Function2 {
  /**
   * Constructor parameter names do not match field names: onOpenDetail lands in onDismiss and
   * onNavigateByTag in onOpen. invoke passes them by position, so the targets see them in
   * constructor order.
   */
  public DescriptionSheetLambda(boolean expanded, VideoDetailUiModel model, List selectedTags, Function1 onOpenDetail, Function1 onNavigateByTag, DescriptionSheetPlacement placement, Function0 trailingAction, int changed, int variant) {
    this.variant = variant;
    this.expanded = expanded;
    this.model = model;
    this.items = selectedTags;
    this.onDismiss = onOpenDetail;
    this.onOpen = onNavigateByTag;
    this.placement = placement;
    this.onClose = trailingAction;
    this.changedBits = changed;
  }
  // Selects which description sheet composable this instance re-invokes.
  public final int variant;
  public final boolean expanded;
  public final VideoDetailUiModel model;
  public final List items;
  public final Function1 onDismiss;
  public final Function1 onOpen;
  public final DescriptionSheetPlacement placement;
  public final Function0 onClose;
  public final int changedBits;

  @Override
  public Object invoke(Object $composer, Object $changed) {
    // Variant 0 goes to the primary content and every other value to the secondary. $composer must
    // be a Composer and $changed a non-null Integer, otherwise the cast or the unboxing throws
    // before either target runs.
    switch (this.variant) {
      case 0:
        return DescriptionSheetKt.descriptionSheetPrimaryContent(this.expanded, 
        this.model, 
        this.items, 
        this.onDismiss, 
        this.onOpen, 
        this.placement, 
        this.onClose, this.changedBits,
         (Composer) $composer, ((Integer) $changed).intValue());
      default:
        return DescriptionSheetKt.descriptionSheetSecondaryContent(expanded, 
        model, 
        items, 
        onDismiss, 
        onOpen, 
        placement, 
        onClose, changedBits,
         (Composer) $composer, ((Integer) $changed).intValue());
    }
  }
}
