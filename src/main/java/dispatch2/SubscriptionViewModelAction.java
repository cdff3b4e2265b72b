/*
 * Binds a SubscriptionViewModel to one step of its FlowRedux state machine setup. Each builder
 * block the flowredux2 DSL hands in is forwarded, together with the view model, to a static
 * configure method. The selector also fixes which builder type the argument must be. A mismatch
 * throws ClassCastException at the cast.
 */
package dispatch2;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionViewModel;

import kotlin.jvm.functions.Function1;

// Lambda holder for the view model's state machine setup; switchingField selects which builder step runs.
public final class SubscriptionViewModelAction
implements Function1 {
  public final int switchingField;
  public final SubscriptionViewModel viewModel;

  public SubscriptionViewModelAction(SubscriptionViewModel subscriptionViewModel, int n) {
    this.switchingField = n;
    this.viewModel = subscriptionViewModel;
  }

  @Override
  public final Object invoke(Object object) {
    // Selector 0 expects a FlowReduxBuilder and 1 expects an InStateBuilder. Selectors 2, 3 and
    // all others expect a ConditionBuilder; for example, 4 runs configureSecondaryCondition.
    switch (this.switchingField) {
      case 3: {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        return SubscriptionViewModel.configureNextPage(subscriptionViewModel, (ConditionBuilder)object);
      }
      case 2: {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        return SubscriptionViewModel.configureInitialLoad(subscriptionViewModel, (ConditionBuilder)object);
      }
      case 1: {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        return SubscriptionViewModel.configureInState(subscriptionViewModel, (InStateBuilder)object);
      }
      default: {
        return SubscriptionViewModel.configureSecondaryCondition(this.viewModel, (ConditionBuilder)object);
      }
      case 0: 
    }
    return SubscriptionViewModel.configureState(this.viewModel, (FlowReduxBuilder)object);
  }
}
