/*
 * A two-argument Compose lambda holder that captures a toast style, a Function2 and two ints. On
 * invoke(), it passes them with the caller's Composer and Integer to toastStyledContent when kind
 * is 0, and to toastStyledFrame for any other kind. Both branches take the same arguments in the
 * same order.
 */
package app.ui.dispatch;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;

import kotlin.jvm.functions.Function2;

public final class ToastStyleInvoke2 implements Function2 {
    public final Function2 action;
    public final int arg1;
    public final int arg2;
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final ToastStyle payload;

    /**
     * kind is the last parameter. arg1 and arg2 are stored in the order given and forwarded
     * unchanged, so (s, f, 2, 5, 1) calls toastStyledFrame(s, f, 2, 5, ...).
     */
    public ToastStyleInvoke2(ToastStyle toastStyle, Function2 function2, int i, int i2, int i3) {
        this.kind = i3;
        this.payload = toastStyle;
        this.action = function2;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function2 function2 = this.action;
        ToastStyle toastStyle = this.payload;
        int i2 = this.arg1;
        int i3 = this.arg2;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastStyledContent(toastStyle, function2, i2, i3, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastStyledFrame(toastStyle, function2, i2, i3, composer2, intValue2);
        }
    }
}
