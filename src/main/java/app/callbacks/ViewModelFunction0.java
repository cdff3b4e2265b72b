/*
 * Wraps a review view model in a no-argument function whose stored index picks which of four
 * static ReviewViewModel methods runs with it.
 */
package app.callbacks;

import com.yy.myuko.shared.presentation.screen.episode.review.ReviewViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelFunction0 implements Function0 {
   public final int caseIndex;
   public final ReviewViewModel viewModel;

   public ViewModelFunction0(ReviewViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            return ReviewViewModel.loginStateFlow(this.viewModel);
         case 1:
            return ReviewViewModel.isLoggedIn(this.viewModel);
         case 2:
            return ReviewViewModel.currentLoginState(this.viewModel);
         // Every index other than 0, 1 and 2 ends up here.
         default:
            return ReviewViewModel.showLoginOverlay(this.viewModel);
      }
   }
}
