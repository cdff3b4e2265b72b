/*
 * Draws the status part of the bind-email UI inside a column. It stores a TextFieldState, a text,
 * an enabled flag and a State holder, and forwards them with the ColumnScope, Composer and int
 * that Compose passes to invoke. Variant 0 calls BindEmailDialogKt statusContent and every other
 * value calls BindingEmailKt statusContent, with identical arguments.
 */
package app.ui.bindingemail;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;

import kotlin.jvm.functions.Function3;

/** Status content of the bind-email dialog or screen; {@code variant} selects the target. */
public final class BindingEmailStatusContent implements Function3 {
    public final boolean enabled;
    public final int variant;
    /**
     * Passed to the target unchanged, right after the TextFieldState.
     */
    public final String text;
    public final TextFieldState textFieldState;
    public final State stateHolder;

    public BindingEmailStatusContent(TextFieldState textFieldState, String text, boolean enabled, State stateHolder, int variant) {
        this.variant = variant;
        this.textFieldState = textFieldState;
        this.text = text;
        this.enabled = enabled;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        // The third argument must be a boxed Integer; null throws NullPointerException here.
        int iIntValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                boolean z = this.enabled;
                State state = this.stateHolder;
                // Argument order is textFieldState, text, enabled, state holder, then the
                // Compose-supplied values; the target relies on this order.
                return BindEmailDialogKt.statusContent(this.textFieldState, this.text, z, state, columnScope, composer, iIntValue);
            default:
                boolean z2 = this.enabled;
                State state2 = this.stateHolder;
                return BindingEmailKt.statusContent(this.textFieldState, this.text, z2, state2, columnScope, composer, iIntValue);
        }
    }
}
