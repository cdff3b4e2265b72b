/*
 * Draws the text-field part of the bind-email UI inside a column. It stores a TextFieldState, an
 * email string, the UI state and a State holder, and each time Compose invokes it with a
 * ColumnScope, a Composer and an int it forwards all seven values to textFieldContent. Variant 0
 * selects the BindEmailDialogKt version and every other value selects the BindingEmailKt version.
 */
package app.ui.bindingemail;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailUiState;

import kotlin.jvm.functions.Function3;

/** Text field content of the bind-email dialog or screen; {@code variant} selects the target. */
public final class BindingEmailTextFieldContent implements Function3 {
    /**
     * Sent as the second argument, between the TextFieldState and the UI state.
     */
    public final String email;
    public final int variant;
    public final TextFieldState textFieldState;
    public final BindingEmailUiState uiState;
    public final State stateHolder;

    /**
     * The fourth argument is stored as stateHolder and the last int is the variant.
     */
    public BindingEmailTextFieldContent(TextFieldState textFieldState, String email, BindingEmailUiState uiState, State state, int i) {
        this.variant = i;
        this.textFieldState = textFieldState;
        this.email = email;
        this.uiState = uiState;
        this.stateHolder = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        // A null third argument fails at this unboxing.
        int iIntValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                BindingEmailUiState bindingEmailUiState = this.uiState;
                State state = this.stateHolder;
                // The stored fields lead in the order textFieldState, email, uiState, stateHolder,
                // and the Compose-supplied values follow.
                return BindEmailDialogKt.textFieldContent(this.textFieldState, this.email, bindingEmailUiState, state, columnScope, composer, iIntValue);
            default:
                BindingEmailUiState bindingEmailUiState2 = this.uiState;
                State state2 = this.stateHolder;
                return BindingEmailKt.textFieldContent(this.textFieldState, this.email, bindingEmailUiState2, state2, columnScope, composer, iIntValue);
        }
    }
}
