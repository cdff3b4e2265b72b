/*
 * Stores the arguments of a bind-email overlay composable so Compose can call it again when
 * recomposing. invoke takes the Composer and an int from Compose and passes them on with the
 * stored overlay, request, dismiss callback and flags. Variant 0 routes to overlayContentRecompose
 * and every other value routes to promptContentRecompose.
 */
package app.ui.bindingemail;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailPromptRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose restart lambda of {@link BindEmailOverlay}; {@code variant} selects the target. */
public final class BindEmailOverlayContent implements Function2 {
    /**
     * Passed on unchanged as the int that comes before the Composer in the target's argument list.
     * It is kept separate from the int Compose supplies on each call.
     */
    public final int flags;
    public final int variant;
    public final Function0 onDismiss;
    public final BindEmailOverlay overlay;
    public final BindEmailPromptRequest request;

    public BindEmailOverlayContent(BindEmailOverlay overlay, BindEmailPromptRequest request, Function0 onDismiss, int flags, int variant) {
        this.variant = variant;
        this.overlay = overlay;
        this.request = request;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // The second argument must be a boxed Integer. A null here throws NullPointerException
        // before any target runs.
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BindEmailPromptRequest bindEmailPromptRequest = this.request;
                Function0 function0 = this.onDismiss;
                return BindEmailOverlay.overlayContentRecompose(this.overlay, bindEmailPromptRequest, function0, this.flags, composer, iIntValue);
            default:
                return BindEmailOverlay.promptContentRecompose(this.overlay, this.request, this.onDismiss, this.flags, composer, iIntValue);
        }
    }
}
