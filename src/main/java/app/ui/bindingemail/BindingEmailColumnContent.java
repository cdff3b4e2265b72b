/*
 * Stores a UI state, an enabled flag and a Compose State holder, then fills a column body when
 * Compose invokes it with a ColumnScope, a Composer and an int. Variant 0 calls the
 * BindEmailDialogKt columnContent and every other value calls the BindingEmailKt one. Both receive
 * the same arguments in the same order, so only the variant decides which UI is drawn.
 */
package app.ui.bindingemail;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailUiState;

import kotlin.jvm.functions.Function3;

/** Column content of the bind-email dialog or screen; {@code variant} selects the target. */
public final class BindingEmailColumnContent implements Function3 {
    public final boolean enabled;
    public final int variant;
    public final BindingEmailUiState state;
    public final State stateHolder;

    /**
     * Parameter order differs from field order: the third argument becomes stateHolder and the
     * last int becomes the variant.
     */
    public BindingEmailColumnContent(BindingEmailUiState state, boolean enabled, State state2, int i) {
        this.variant = i;
        this.state = state;
        this.enabled = enabled;
        this.stateHolder = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        // Unboxing the third argument throws NullPointerException on null, so Compose must always
        // pass the int.
        int iIntValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                BindingEmailUiState bindingEmailUiState = this.state;
                boolean z = this.enabled;
                State state = this.stateHolder;
                // The stored values come first and the Compose-supplied scope, Composer and int
                // come last.
                return BindEmailDialogKt.columnContent(bindingEmailUiState, z, state, columnScope, composer, iIntValue);
            default:
                BindingEmailUiState bindingEmailUiState2 = this.state;
                boolean z2 = this.enabled;
                State state2 = this.stateHolder;
                return BindingEmailKt.columnContent(bindingEmailUiState2, z2, state2, columnScope, composer, iIntValue);
        }
    }
}
