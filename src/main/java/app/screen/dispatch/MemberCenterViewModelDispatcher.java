/*
 * Gives a MemberCenterViewModel one Function1 entry point per flowredux builder step. Each
 * instance keeps a view model and a variant. On invoke it casts the argument to the builder type
 * expected for that variant and hands it, with the view model, to a static MemberCenterViewModel
 * method.
 */
package app.screen.dispatch;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.FlowReduxStateMachineFactory;
import com.freeletics.flowredux2.IdentityBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterViewModel;

import kotlin.jvm.functions.Function1;

public final class MemberCenterViewModelDispatcher implements Function1 {
   // Selects which state machine builder step is forwarded to the view model.
   public final int variant;
   public final MemberCenterViewModel viewModel;

   /**
    * The variant fixes the argument type invoke will accept: 0 takes a
    * FlowReduxStateMachineFactory, 1 a FlowReduxBuilder, 2 an InStateBuilder, 3 a
    * ConditionBuilder, and any other value an IdentityBuilder.
    */
   public MemberCenterViewModelDispatcher(MemberCenterViewModel memberCntrViewModel, int variant) {
      this.variant = variant;
      this.viewModel = memberCntrViewModel;
   }

   @Override
   public final Object invoke(Object argument) {
      // An argument of the wrong type for the variant fails the cast with ClassCastException
      // before the view model is reached.
      switch (this.variant) {
         case 0:
            return MemberCenterViewModel.configureFactory(this.viewModel, (FlowReduxStateMachineFactory) argument);
         case 1:
            return MemberCenterViewModel.buildSpec(this.viewModel, (FlowReduxBuilder) argument);
         case 2:
            return MemberCenterViewModel.buildInState(this.viewModel, (InStateBuilder) argument);
         case 3:
            return MemberCenterViewModel.buildCondition(this.viewModel, (ConditionBuilder) argument);
         default:
            return MemberCenterViewModel.buildIdentity(this.viewModel, (IdentityBuilder) argument);
      }
   }
}
