/*
 * A two-argument Compose lambda holder that captures a long tint and one object. On invoke(), it
 * casts the object to what the selected helper needs: a ToastConfig for kind 0, a Modifier for
 * kind 1, and an ImageVector for any other kind. The second constructor fixes kind to 2 for the
 * ImageVector case.
 */
package app.ui.dispatch;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.core.ui.foundation.widgets.toast.DefaultToasts;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalActionBarKt;

import kotlin.jvm.functions.Function2;

public final class ToastTintInvoke2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object params;
    public final long tint;

    public ToastTintInvoke2(int i, long j, Object obj) {
        this.kind = i;
        this.tint = j;
        this.params = obj;
    }

    public ToastTintInvoke2(ImageVector imageVector, long j) {
        this.kind = 2;
        this.params = imageVector;
        this.tint = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = kind;
        // The Composer and Integer casts run before the switch because every branch needs both. A
        // wrong argument type therefore fails here, whatever the kind.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return DefaultToasts.toastContent(tint, (ToastConfig) params, composer, intValue);
            case 1:
                return AndroidCursorHandle_androidKt.b(tint, (Modifier) params, composer, intValue);
            // This branch passes the image vector before the tint. The other two branches put the
            // tint first.
            default:
                return VerticalActionBarKt.actionIcon((ImageVector) params, tint, composer, intValue);
        }
    }
}
