/*
 * A two-argument Compose lambda holder that captures a long color, one object and two ints. On
 * invoke(), it passes these with the caller's Composer and Integer to one of three composable
 * helpers. The second constructor fixes the branch to 1 for an ImageVector. The branches do not
 * all pass the captured values in the same order, so the call positions below, not the field
 * names, decide what each helper receives.
 */
package app.ui.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastLayout;
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreenKt;

import kotlin.jvm.functions.Function2;

public final class ToastColorInvoke2 implements Function2 {
    public final int arg1;
    public final int arg2;
    public final long color;
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object payload;

    /**
     * The kind is the last parameter and arg1 is the first. For example, new ToastColorInvoke2(5,
     * layout, c, 7, 0) runs branch 0 with arg1 = 5, arg2 = 7 and color c.
     */
    public ToastColorInvoke2(int i, Object obj, long j, int i2, int i3) {
        this.kind = i3;
        this.color = j;
        this.payload = obj;
        this.arg1 = i;
        this.arg2 = i2;
    }

    /**
     * This constructor always selects branch 1 and stores the image vector as the payload.
     */
    public ToastColorInvoke2(ImageVector imageVector, long j, int i, int i2) {
        this.kind = 1;
        this.payload = imageVector;
        this.color = j;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        int i2 = this.arg1;
        int i3 = this.arg2;
        long j = this.color;
        Object obj3 = this.payload;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Branch 0 passes the color first and the payload second. Branch 1 swaps these
                // two, and the default branch again puts the color first.
                return ToastKt.toastLayoutContent(j, (ToastLayout) obj3, i2, i3, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ToastKt.toastIcon((ImageVector) obj3, j, i2, i3, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return MsgCenterScreenKt.msgCenterIndicator(j, (Modifier) obj3, i2, i3, composer3, intValue3);
        }
    }
}
