/*
 * Forwards a scoped composable content call to one of four renderers and keeps their differing
 * arguments in five generic slots. The first two constructors fix kind and map typed parameters
 * onto the slots, while the third takes raw slots and any kind. invoke casts the scope and each
 * slot to what the chosen renderer expects: 0 composeModalSheetContent with a ColumnScope, 1
 * renderConstrainedContent with a BoxWithConstraintsScope, 2 renderVerticalPlayerContent with a
 * BoxScope, and any other value renderTitleBadgeRow with a FlowRowScope.
 */
package app.compose.lambdas2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import coil3.ImageLoader;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt;
import com.yy.myuko.shared.presentation.widget.UserTitleBadgesKt;
import com.yy.myuko.shared.presentation.widget.theme.UserTitleBadgeStyle;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.openani.mediamp.MediampPlayer;

public final class SectionContentLambda implements Function3 {
   // Selects which scoped composable this lambda forwards to.
   public final int kind;
   /**
    * Slot types change with kind and are checked only by the casts in invoke. state and items are
    * always the renderer's first two arguments, while the positions of flag, callback and holder
    * vary by branch.
    */
   public final Object state;
   public final Object items;
   public final Object callback;
   public final Object holder;
   public final boolean flag;

   /**
    * Fixes kind 1 and sends favorites, tab, onTabSelect and expandedState to state, items,
    * callback and holder. flag comes third here but last in the general constructor.
    */
   public SectionContentLambda(MutableState favorites, List tab, boolean isSubmitting, Function1 onTabSelect, MutableState expandedState) {
      this.kind = 1;
      this.state = favorites;
      this.items = tab;
      this.flag = isSubmitting;
      this.callback = onTabSelect;
      this.holder = expandedState;
   }

   /**
    * Stores the slots without any type check, so a mismatch with kind surfaces as
    * ClassCastException only when invoke runs. Kind 2 and every value besides 0 and 1 can be set
    * only here.
    */
   public SectionContentLambda(Object state, Object items, Object callback, Object holder, boolean flag, int kind) {
      this.kind = kind;
      this.state = state;
      this.items = items;
      this.callback = callback;
      this.holder = holder;
      this.flag = flag;
   }

   /**
    * Fixes kind 0, putting the two Function0 callbacks in items and callback and the dismissReason
    * State in holder.
    */
   public SectionContentLambda(ExchangeViewModel viewModel, Function0 onGoRecharge, Function0 onToggleVipUnlock, boolean isSubmitting, State dismissReason) {
      this.kind = 0;
      this.state = viewModel;
      this.items = onGoRecharge;
      this.callback = onToggleVipUnlock;
      this.flag = isSubmitting;
      this.holder = dismissReason;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      switch(this.kind) {
      case 0: {
         ColumnScope scope = (ColumnScope) scopeArg;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         boolean flag = this.flag;
         State dismissReason = (State) this.holder;
         return ExchangeBottomSheetKt.composeModalSheetContent((ExchangeViewModel) this.state, (Function0) this.items, (Function0) this.callback, flag, dismissReason, scope, composer, changed);
      }
      // Only this branch passes flag third, ahead of the Function1 callback and the MutableState
      // holder.
      case 1: {
         BoxWithConstraintsScope scope = (BoxWithConstraintsScope) scopeArg;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         Function1 callback = (Function1) this.callback;
         MutableState holder = (MutableState) this.holder;
         return SearchHistoryKt.renderConstrainedContent((MutableState) this.state, (List) this.items, this.flag, callback, holder, scope, composer, changed);
      }
      case 2: {
         BoxScope scope = (BoxScope) scopeArg;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         EpisodeState episodeState = (EpisodeState) this.state;
         MediampPlayer player = (MediampPlayer) this.holder;
         boolean flag = this.flag;
         return VerticalPlayerContentKt.renderVerticalPlayerContent(episodeState, (EpisodeUiItem) this.items, (DanmakuHostState) this.callback, player, flag, scope, composer, changed);
      }
      // Reached by kind 3 or any other unmatched value. Each of these reads state as the badge
      // List, items as the BubbleSkinCatalog, callback as the style and holder as the ImageLoader.
      default: {
         FlowRowScope scope = (FlowRowScope) scopeArg;
         Composer composer = (Composer) composerArg;
         int changed = (Integer) changedArg;
         List badges = (List) this.state;
         ImageLoader imageLoader = (ImageLoader) this.holder;
         boolean flag = this.flag;
         return UserTitleBadgesKt.renderTitleBadgeRow(badges, (BubbleSkinCatalog) this.items, (UserTitleBadgeStyle) this.callback, imageLoader, flag, scope, composer, changed);
      }
      }
   }
}
