/*
 * Lets one captured MutableState serve two unrelated two-argument functions. Id 0 treats the
 * arguments as a pointer scope and event for the media progress slider. Any other id treats them
 * as a Composer and an Integer for the password field's trailing icon. The state is passed first
 * to both targets.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.input.pointer.PointerEvent;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.widget.PasswordTextFieldKt;

import kotlin.jvm.functions.Function2;

public final class PointerLambda implements Function2 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final MutableState state;

    public PointerLambda(MutableState mutableState, int i) {
        this.lambdaId = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                {
                    AwaitPointerEventScope scope = (AwaitPointerEventScope) obj;
                    PointerEvent event = (PointerEvent) obj2;
                    // Both pointer arguments are forwarded as received, so the scope and event
                    // must come from the same pointer input call.
                    return MediaProgressSliderKt.handlePointerEvent(this.state, scope, event);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    // The second argument is unboxed, so a null Integer throws
                    // NullPointerException before trailingIcon runs.
                    int iIntValue = ((Integer) obj2).intValue();
                    return PasswordTextFieldKt.trailingIcon(this.state, composer, iIntValue);
                }
        }
    }
}
