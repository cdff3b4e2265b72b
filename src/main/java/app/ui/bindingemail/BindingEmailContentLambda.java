/*
 * Restart lambda for the bind-email content composable. It stores the state, the change callback,
 * the modifier and two int flag words, and each time Compose calls it with a Composer and an int
 * it replays them into contentRecompose. Variant 0 targets BindEmailDialogKt and every other value
 * targets BindingEmailKt. Because both targets take the same arguments, the variant is the only
 * difference between the two.
 */
package app.ui.bindingemail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailUiState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose restart lambda of the bind-email dialog or screen; {@code variant} selects the target. */
public final class BindingEmailContentLambda implements Function2 {
    /**
     * Passed as the first of the two stored ints to the target.
     */
    public final int changedFlags;
    /**
     * Passed as the second stored int, directly after changedFlags. Swapping the two would hand
     * each target the other's value.
     */
    public final int defaultsFlags;
    public final int variant;
    public final Function1 onChange;
    public final Modifier modifier;
    public final BindingEmailUiState state;

    /**
     * The ints map by position: i becomes changedFlags, i2 becomes defaultsFlags and i3 becomes
     * the variant.
     */
    public BindingEmailContentLambda(BindingEmailUiState state, Function1 function1, Modifier modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.state = state;
        this.onChange = function1;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultsFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // Unboxing throws on a null or non-Integer second argument before either target is
        // reached.
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BindingEmailUiState bindingEmailUiState = this.state;
                Function1 function1 = this.onChange;
                Modifier modifier = this.modifier;
                int i2 = this.changedFlags;
                int i3 = this.defaultsFlags;
                return BindEmailDialogKt.contentRecompose(bindingEmailUiState, function1, modifier, i2, i3, composer, iIntValue);
            default:
                BindingEmailUiState bindingEmailUiState2 = this.state;
                Function1 function12 = this.onChange;
                Modifier modifier2 = this.modifier;
                int i4 = this.changedFlags;
                int i5 = this.defaultsFlags;
                return BindingEmailKt.contentRecompose(bindingEmailUiState2, function12, modifier2, i4, i5, composer, iIntValue);
        }
    }
}
