/*
 * Supplies the FlowRedux configuration blocks for one ForgetPasswordViewModel. invoke casts the
 * builder passed in and calls the matching static method with the stored model first. Variant 0
 * builds the whole specification, variant 1 sets up a state block, and the remaining variants
 * configure conditions.
 */
package app.ui.forgetpassword;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;

import kotlin.jvm.functions.Function1;

/** State machine builder block bound to a {@link ForgetPasswordViewModel}; {@code variant} selects the target. */
public final class ForgetPasswordFlowBuilderLambda implements Function1 {
    public final int variant;
    public final ForgetPasswordViewModel viewModel;

    /**
     * The viewModel is shared by every branch, so each builder block works on the same model.
     */
    public ForgetPasswordFlowBuilderLambda(ForgetPasswordViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ForgetPasswordViewModel.buildStateMachineSpec(this.viewModel, (FlowReduxBuilder) obj);
            case 1:
                return ForgetPasswordViewModel.configureInState(this.viewModel, (InStateBuilder) obj);
            case 2:
                // Variant 2 and the default branch both expect a ConditionBuilder, so any value
                // other than 0 to 2 configures the next condition.
                return ForgetPasswordViewModel.configureCondition(this.viewModel, (ConditionBuilder) obj);
            default:
                return ForgetPasswordViewModel.configureNextCondition(this.viewModel, (ConditionBuilder) obj);
        }
    }
}
