/*
 * A two-argument Compose lambda holder that captures a Function2, a string and two ints. When
 * invoked with a Composer and an Integer, it calls toastTextRow for kind 0 or toastTextContent for
 * any other kind, passing the captured values in constructor order.
 */
package app.ui.dispatch;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;

import kotlin.jvm.functions.Function2;

public final class ToastTextInvoke2 implements Function2 {
    public final int arg1;
    public final int arg2;
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Function2 payload;
    public final String text;

    /**
     * The last int selects the branch and the two before it become arg1 and arg2. For example, (f,
     * s, 4, 9, 1) calls toastTextContent(f, s, 4, 9, ...).
     */
    public ToastTextInvoke2(Function2 function2, String str, int i, int i2, int i3) {
        this.kind = i3;
        this.payload = function2;
        this.text = str;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function2 function2 = this.payload;
        String str = this.text;
        int i2 = this.arg1;
        int i3 = this.arg2;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastTextRow(function2, str, i2, i3, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastTextContent(function2, str, i2, i3, composer2, intValue2);
        }
    }
}
