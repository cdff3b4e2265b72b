/*
 * Binds a HomeViewModel to a no-argument Kotlin function. kind picks one of five HomePageKt
 * handlers, or HomeViewModel.createInitialState for any other kind.
 */
package app.compose.wrappers;

import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;

import kotlin.jvm.functions.Function0;

public final class HomeViewModelActionCallback implements Function0 {
   // Selects which home action this callback forwards to.
   public final int kind;
   public final HomeViewModel viewModel;

   public HomeViewModelActionCallback(HomeViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return HomePageKt.onVipRedeemClosed(this.viewModel);
         case 1:
            return HomePageKt.onDismissContinueWatching(this.viewModel);
         case 2:
            return HomePageKt.onNoticePresented(this.viewModel);
         case 3:
            return HomePageKt.onCloseNotice(this.viewModel);
         case 4:
            return HomePageKt.onNoticePresentationCompleted(this.viewModel);
         // Any kind outside 0 to 4 lands here. A handler given kind 5 or above without its own
         // case would call createInitialState.
         default:
            return HomeViewModel.createInitialState(this.viewModel);
      }
   }
}
