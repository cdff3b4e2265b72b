/*
 * Replays a tag row composable when invoked, taking the Composer and an Integer from the call. It
 * reuses the captured items, selection callback, selected flag, modifier and two bit masks. The
 * variant picks between the primary and the secondary row function.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpisodeTagRowLambda implements Function2 {
  public EpisodeTagRowLambda(List items, Function1 onSelect, boolean selected, Modifier modifier, int changedBits, int defaultBits, int variant) {
    this.variant = variant;
    this.items = items;
    this.onSelect = onSelect;
    this.selected = selected;
    this.modifier = modifier;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }
  // Selects which tag row composable this instance re-invokes.
  public final int variant;
  public final List items;
  public final Function1 onSelect;
  public final boolean selected;
  public final Modifier modifier;
  public final int changedBits;
  public final int defaultBits;
  @Override
  public Object invoke(Object p0, Object p1) {
    // Variant 0 unboxes p1 to an int for the primary row, and there a null p1 throws when unboxed.
    // Any other variant passes p1 to the secondary row as a boxed Integer. In both paths the two
    // masks captured at construction are passed ahead of the live Composer.
    switch (this.variant) {
      case 0:
        return VerticalEpisodeTagRowKt.episodeTagRowContent(this.items, 
        this.onSelect, 
        this.selected, 
        this.modifier, 
        this.changedBits, 
        this.defaultBits,
         (Composer) p0, ((Integer) p1).intValue());
      default:
        return VerticalEpisodeTagRowKt.episodeTagRowSecondaryContent(this.items, 
            this.onSelect,
             this.selected, 
             this.modifier,
             this.changedBits, 
             this.defaultBits, 
             (Composer) p0,
             (Integer) p1);
    }
  }
}
