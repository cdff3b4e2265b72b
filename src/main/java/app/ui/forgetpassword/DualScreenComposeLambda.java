/*
 * Restart lambda shared by two composables that take the same argument list. It stores two
 * callbacks and an int, and forwards them with the Composer and int that Compose supplies. Variant
 * 0 re-runs the forget-password actions content and every other value re-runs the player center
 * overlay.
 */
package app.ui.forgetpassword;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlayKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose restart lambda shared by two screens; {@code variant} selects the target. */
public final class DualScreenComposeLambda implements Function2 {
    /**
     * Passed as the stored int ahead of the Composer.
     */
    public final int extra;
    public final int variant;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    /**
     * primaryAction is sent first and secondaryAction second to both targets; swapping them would
     * swap the two callbacks.
     */
    public DualScreenComposeLambda(Function0 primaryAction, Function0 secondaryAction, int extra, int variant) {
        this.variant = variant;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // Unboxing throws on a null or non-Integer second argument.
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Function0 function0 = this.secondaryAction;
                return ForgetPasswordScreenKt.actionsContentRecompose(this.primaryAction, function0, this.extra, composer, iIntValue);
            default:
                Function0 function02 = this.secondaryAction;
                return PlayerCenterOverlayKt.centerOverlayRecompose(this.primaryAction, function02, this.extra, composer, iIntValue);
        }
    }
}
