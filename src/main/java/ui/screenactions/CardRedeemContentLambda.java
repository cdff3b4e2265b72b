/*
 * Holds card-redeem state, a Modifier and two int flags so that one of two CardRedeemKt
 * composables can be re-run later with only a Composer and an int. caseIndex 0 runs the mode
 * selector and any other value runs the denomination picker.
 */
package ui.screenactions;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;
import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemState;

import kotlin.jvm.functions.Function2;

public final class CardRedeemContentLambda implements Function2 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    public final CardRedeemState state;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The three trailing ints are changedFlags, defaultFlags and then caseIndex, in that order;
     * none of them is checked.
     */
    public CardRedeemContentLambda(CardRedeemState cardRedeemState, Modifier modifier, int i, int i2, int i3) {
        this.caseIndex = i3;
        this.state = cardRedeemState;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                return CardRedeemKt.composeCardRedeemModeSelector(this.state, this.modifier, this.changedFlags, this.defaultFlags, composer, i);
            default:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return CardRedeemKt.composeCardDenominationPicker(this.state, this.modifier, this.changedFlags, this.defaultFlags, composer2, i2);
        }
    }
}
