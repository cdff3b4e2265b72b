/*
 * Ties a CardRedeemViewModel to five one-argument callbacks, so one instance can serve both as an
 * action handler and as builder blocks for its FlowRedux state machine. Each branch casts the
 * argument to the action or builder type it expects and passes it, along with the stored view
 * model, to a static helper.
 */
package ui.screenactions;

import com.freeletics.flowredux2.ConditionBuilder;
import com.freeletics.flowredux2.FlowReduxBuilder;
import com.freeletics.flowredux2.InStateBuilder;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemAction;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel;

import kotlin.jvm.functions.Function1;

public final class CardRedeemViewModelLambda implements Function1 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    /**
     * Every branch passes this view model first, so the callback always acts on the instance it
     * was built with.
     */
    public final CardRedeemViewModel viewModel;

    public CardRedeemViewModelLambda(CardRedeemViewModel cardRedeemViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = cardRedeemViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 handles a screen action, 1 and 2 fill the machine spec and the in-state spec, 3
        // handles the redeem-click condition, and any other value handles the clear-error
        // condition.
        switch (this.caseIndex) {
            case 0:
                CardRedeemAction cardRedeemAction = (CardRedeemAction) obj;
                return CardRedeemKt.onCardRedeemAction(this.viewModel, cardRedeemAction);
            case 1:
                FlowReduxBuilder flowReduxBuilder = (FlowReduxBuilder) obj;
                return CardRedeemViewModel.buildStateMachineSpec(this.viewModel, flowReduxBuilder);
            case 2:
                InStateBuilder inStateBuilder = (InStateBuilder) obj;
                return CardRedeemViewModel.buildInStateSpec(this.viewModel, inStateBuilder);
            case 3:
                ConditionBuilder conditionBuilder = (ConditionBuilder) obj;
                return CardRedeemViewModel.onRedeemClickConditionHandler(this.viewModel, conditionBuilder);
            default:
                ConditionBuilder conditionBuilder2 = (ConditionBuilder) obj;
                return CardRedeemViewModel.onClearErrorConditionHandler(this.viewModel, conditionBuilder2);
        }
    }
}
