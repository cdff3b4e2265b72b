/*
 * Bundles two captured objects, a boolean and a kind code into one Function1, and on invoke hands
 * all of them plus the single argument to the helper that kind selects. The targets include
 * disposable-effect setups, merges of a loaded page into current state, semantics, grid item
 * building and a player effect. Where flag and the two objects go in each call differs by branch,
 * while the invoke argument always goes last.
 */
package app.ui.navigation;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.DialogHostKt;

import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage;
import com.yy.myuko.shared.domain.search.model.AllVideosResult;
import com.yy.myuko.shared.presentation.app.AppNavigationSafeAreaState;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmState;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreState;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import org.openani.mediamp.MediampPlayer;

// Shared one-argument lambda capturing two objects and a flag; kind selects the wrapped body.
public final class ScopedEffectFunction1 implements Function1 {
   public final int kind;
   /**
    * Typed Object because its meaning changes with kind: for example an AllVideosResult for kind
    * 1, a HistoryState for kind 2 and a String for the default branch.
    */
   public final Object first;
   public final Object second;
   public final boolean flag;

   /**
    * Always yields kind 0; this is the only constructor whose first parameter is typed.
    */
   public ScopedEffectFunction1(AppNavigationSafeAreaState first, Object second, boolean flag) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.flag = flag;
   }

   /**
    * The two constructors that take kind differ only in where flag sits, so callers using either
    * argument order build the same kind of object; neither checks kind.
    */
   public ScopedEffectFunction1(Object first, boolean flag, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.flag = flag;
      this.second = second;
   }

   public ScopedEffectFunction1(boolean flag, Object first, Object second, int kind) {
      this.kind = kind;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      // Kinds 1 and 2 pass the argument as the current state alongside the captured result or
      // page, and return the merge helper's result unchanged.
      switch(this.kind) {
      case 0:
         return MyukoAppContentKt.createDrawBehindEffectResult((AppNavigationSafeAreaState)this.first, this.second, this.flag, (DisposableEffectScope)arg);
      case 1:
         return AllFilmViewModel.mergeVideos(this.flag, (AllVideosResult)this.first, (AllFilmState)this.second, (AllFilmState)arg);
      case 2:
         return HistoryViewModel.mergeHistoryPage(this.flag, (HistoryState)this.first, (MergedPlayHistoryPage)this.second, (HistoryState)arg);
      case 3:
         return PagerKt.h(this.flag, (PagerState)this.first, (CoroutineScope)this.second, (SemanticsPropertyReceiver)arg);
      case 4:
         return DialogHostKt.a((NavBackStackEntry)this.first, this.flag, (List)this.second, (DisposableEffectScope)arg);
      case 5:
         return SkinStoreScreenKt.buildSkinGridItems((SkinStoreState)this.first, this.flag, (Function1)this.second, (LazyGridScope)arg);
      // Reached by kind 6 and by any other unlisted value. first must then be a String and second
      // a MediampPlayer, or the casts throw.
      default:
         return VerticalPlayerContentKt.observePlayerEffect((String)this.first, this.flag, (MediampPlayer)this.second, (DisposableEffectScope)arg);
      }
   }
}
