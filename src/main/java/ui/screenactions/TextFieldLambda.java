/*
 * Captures a TextFieldState so that CardRedeemKt can render parts of a redeem text field later
 * with only a Composer and an int; index 0 draws the field content and any other index draws its
 * trailing part.
 */
package ui.screenactions;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.cardredeem.CardRedeemKt;

import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {

    // Selects which of the bundled lambda bodies invoke runs.
    public final int caseIndex;
    public final TextFieldState textState;

    public TextFieldLambda(TextFieldState textFieldState, int i) {
        this.caseIndex = i;
        this.textState = textFieldState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer, or unboxing it throws a
        // NullPointerException.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                int i = (Integer) obj2;
                return CardRedeemKt.redeemTextFieldContent(this.textState, composer, i);
            default:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return CardRedeemKt.redeemTextFieldTrailing(this.textState, composer2, i2);
        }
    }
}
