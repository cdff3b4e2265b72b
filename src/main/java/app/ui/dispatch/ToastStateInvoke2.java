/*
 * A two-argument Compose lambda holder that captures a toast, its position, a transition state, a
 * style and two ints. On invoke(), it forwards all six, plus the caller's Composer and Integer, to
 * either toastItem or toastItemFrame. Both branches receive the captured values in the same order,
 * so kind only decides which helper runs. Kind 0 selects toastItem and any other value selects
 * toastItemFrame.
 */
package app.ui.dispatch;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.toast.Toast;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;

import kotlin.jvm.functions.Function2;

public final class ToastStateInvoke2 implements Function2 {
    public final int arg1;
    public final int arg2;
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Toast payload;
    public final int position;
    public final MutableTransitionState state;
    public final ToastStyle style;

    /**
     * The int parameters are position, arg1, arg2 and kind, in that order. For example, new
     * ToastStateInvoke2(t, 3, s, st, 1, 2, 0) stores position 3, arg1 1 and arg2 2, and runs
     * branch 0.
     */
    public ToastStateInvoke2(Toast toast, int i, MutableTransitionState mutableTransitionState, ToastStyle toastStyle, int i2, int i3, int i4) {
        this.kind = i4;
        this.payload = toast;
        this.position = i;
        this.state = mutableTransitionState;
        this.style = toastStyle;
        this.arg1 = i2;
        this.arg2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        MutableTransitionState mutableTransitionState = this.state;
        ToastStyle toastStyle = this.style;
        int i2 = this.arg1;
        int i3 = this.arg2;
        Toast toast = this.payload;
        switch (i) {
            case 0:
                // obj must be a Composer and obj2 a non-null Integer. Otherwise the cast or the
                // unboxing fails before either helper is called.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastItem(toast, this.position, mutableTransitionState, toastStyle, i2, i3, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastItemFrame(toast, this.position, mutableTransitionState, toastStyle, i2, i3, composer2, intValue2);
        }
    }
}
