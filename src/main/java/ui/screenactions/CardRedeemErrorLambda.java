/*
 * Binds a CardRedeemError to a one-argument state update. Given the current CardRedeemState, it
 * returns whatever CardRedeemViewModel produces for that error: a failed-redeem update for index
 * 0, or a restore of the state with the error for any other index.
 */
package ui.screenactions;

import com.yy.myuko.shared.data.cardredeem.error.CardRedeemError;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemViewModel;

import kotlin.jvm.functions.Function1;

public final class CardRedeemErrorLambda implements Function1 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    public final CardRedeemError error;

    public CardRedeemErrorLambda(CardRedeemError cardRedeemError, int i) {
        this.caseIndex = i;
        this.error = cardRedeemError;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                CardRedeemState cardRedeemState = (CardRedeemState) obj;
                return CardRedeemViewModel.onRedeemFailedUpdate(this.error, cardRedeemState);
            default:
                CardRedeemState cardRedeemState2 = (CardRedeemState) obj;
                return CardRedeemViewModel.restoreStateWithError(this.error, cardRedeemState2);
        }
    }
}
