/*
 * Defers one of three composable bodies until Compose calls invoke with a composer and a change
 * value. Each constructor fixes kind and stores its parameters so invoke can pass them back in the
 * same order. invoke casts only the untyped state, item and content fields; modifier and the three
 * booleans keep their declared types. No constructor takes kind as an argument, so 0, 1 and 2 are
 * the only values kind can hold.
 */
package app.compose.lambdas2;

import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.download.DownloadEpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable contents with three flags, a modifier and two change masks,
 * captured until Compose invokes them.
 *
 * kind = 0: exchange sheet bottom section
 * kind = 1: swipe-to-dismiss box
 * any other kind: download episode cell
 */
public final class DownloadItemLambda implements Function2 {
  public final int kind;
  public final Object state;
  /**
   * Holds an EpisodeDownloadStatus, MemberColors or a Function3 depending on kind.
   */
  public final Object item;
  public final Modifier modifier;
  public final boolean enabled;
  public final boolean selected;
  public final boolean interactive;
  /**
   * Typed as the common Function so it can hold the Function0 of kinds 0 and 2 or the Function3 of
   * kind 1; invoke casts it per kind.
   */
  public final Function content;
  public final int changed;
  public final int changedNext;

  public DownloadItemLambda(DownloadEpisodeUiItem state, EpisodeDownloadStatus item, boolean enabled, boolean selected, boolean interactive, Function0 content, Modifier modifier, int changed, int changedNext) {
    kind = 2;
    this.state       = state;
    this.item        = item;
    this.enabled     = enabled;
    this.selected    = selected;
    this.interactive = interactive;
    this.content     = content;
    this.modifier    = modifier;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  public DownloadItemLambda(String state, boolean enabled, boolean selected, boolean interactive, MemberColors item, Function0 content, Modifier modifier, int changed, int changedNext) {
    kind = 0;
    this.state       = state;
    this.enabled     = enabled;
    this.selected    = selected;
    this.interactive = interactive;
    this.item        = item;
    this.content     = content;
    this.modifier    = modifier;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  /**
   * For kind 1, item and content both hold a Function3. The three booleans are forwarded as the
   * fourth to sixth arguments whatever their field names suggest.
   */
  public DownloadItemLambda(SwipeToDismissBoxState state, Function3 item, Modifier modifier, boolean enabled, boolean selected, boolean interactive, Function3 content, int changed, int changedNext) {
    kind = 1;
    this.state       = state;
    this.item        = item;
    this.modifier    = modifier;
    this.enabled     = enabled;
    this.selected    = selected;
    this.interactive = interactive;
    this.content     = content;
    this.changed     = changed;
    this.changedNext = changedNext;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    switch (kind) {
      case 0:
        // In kind 0 the String sits in state, and modifier is passed before both masks, just as in
        // the other two cases.
        return ExchangeBottomSheetKt.lambda$Bottom$6((String) state, enabled, selected, interactive,
            (MemberColors) item, (Function0) content, modifier, changed, changedNext,
            (Composer) $composer, (Integer) $changed);
      case 1:
        return SwipeToDismissBoxKt.i((SwipeToDismissBoxState) state, (Function3) item, modifier, enabled, selected,
            interactive, (Function3) content, changed, changedNext, (Composer) $composer, (Integer) $changed);
      default:
        // Only kind 2, set by the first constructor, reaches this default branch.
        return DownloadSelectScreenKt.DownloadEpisodeCell$lambda$6((DownloadEpisodeUiItem) state,
            (EpisodeDownloadStatus) item, enabled, selected, interactive, (Function0) content, modifier, changed,
            changedNext, (Composer) $composer, (Integer) $changed);
    }
  }
}
