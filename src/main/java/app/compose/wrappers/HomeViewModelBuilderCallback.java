/*
 * Binds a HomeViewModel to a one-argument Kotlin function, and kind picks which HomeViewModel or
 * HomePageKt step receives the argument. The argument is cast to the type that step needs. Kind 0
 * takes a DisposableEffectScope, kind 1 a FlowReduxStateMachineFactory, kind 6 a FlowReduxBuilder
 * and kind 9 an InStateBuilder. Kind 8 takes a String, kinds 5 and 7 an IdentityBuilder, and kinds
 * 2, 3, 4, 10 and any other value a ConditionBuilder.
 */
package app.compose.wrappers;

import androidx.compose.runtime.DisposableEffectScope;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.HomeViewModel;

import kotlin.jvm.functions.Function1;

public final class HomeViewModelBuilderCallback implements Function1 {
   // Selects which view-model step this callback forwards to.
   public final int kind;
   public final HomeViewModel viewModel;

   public HomeViewModelBuilderCallback(HomeViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      // The cast happens before the call, so an argument of the wrong type for the kind throws
      // ClassCastException and the view model is never reached. Kind 8 is the only kind that takes
      // a plain String.
      switch (this.kind) {
         case 0:
            return HomePageKt.onScreenActiveEffect(this.viewModel, (DisposableEffectScope)value);
         case 1:
            return HomeViewModel.configureInitialize(this.viewModel, (FlowReduxStateMachineFactory)value);
         case 2:
            return HomeViewModel.bindInterstitialExecution(this.viewModel, (ConditionBuilder)value);
         case 3:
            return HomeViewModel.bindAdFreeIncentiveRequest(this.viewModel, (ConditionBuilder)value);
         case 4:
            return HomeViewModel.bindSubscriptionIdentity(this.viewModel, (ConditionBuilder)value);
         case 5:
            return HomeViewModel.bindSubscriptionSession(this.viewModel, (IdentityBuilder)value);
         case 6:
            return HomeViewModel.configureSpec(this.viewModel, (FlowReduxBuilder)value);
         case 7:
            return HomeViewModel.startCategoryContentMachine(this.viewModel, (IdentityBuilder)value);
         case 8:
            return HomeViewModel.showCategoryMessage(this.viewModel, (String)value);
         case 9:
            return HomeViewModel.configureInState(this.viewModel, (InStateBuilder)value);
         case 10:
            return HomeViewModel.bindCategoryIndexChanges(this.viewModel, (ConditionBuilder)value);
         // Any kind of 11 or above, and any negative kind, ends here with a ConditionBuilder cast.
         default:
            return HomeViewModel.bindLoadingCategories(this.viewModel, (ConditionBuilder)value);
      }
   }
}
