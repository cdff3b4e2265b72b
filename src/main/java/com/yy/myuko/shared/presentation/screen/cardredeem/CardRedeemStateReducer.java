/*
 * Wraps one of three card-redeem state updates as a Function1. The constructor fixes a selector
 * and a captured value. invoke forwards that value and the incoming CardRedeemState to the chosen
 * update and returns its result.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem;

import com.yy.myuko.shared.data.cardredeem.model.CardRedeemInfoResponse;

import kotlin.jvm.functions.Function1;

public final class CardRedeemStateReducer implements Function1 {
    public final int variant;
    public final Object captured;

    public CardRedeemStateReducer(Object obj, int i) {
        this.variant = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CardRedeemState newState;
        switch (this.variant) {
            case 0:
                newState = CardRedeemViewModel$spec$1$1$1.a((CardRedeemAction.CardIdChanged) this.captured, (CardRedeemState) obj);
                return newState;
            case 1:
                newState = CardRedeemViewModel$spec$1$1$2.a((CardRedeemAction.CardPasswordChanged) this.captured, (CardRedeemState) obj);
                return newState;
            // Every selector other than 0 or 1, negatives included, lands here, so captured must
            // then be a CardRedeemInfoResponse or the cast throws.
            default:
                newState = CardRedeemViewModel$spec$1$1$7$1.a((CardRedeemInfoResponse) this.captured, (CardRedeemState) obj);
                return newState;
        }
    }
}
