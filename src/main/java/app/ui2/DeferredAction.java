/*
 * Holds an object and a long captured at construction. When invoked with no arguments, it passes
 * both to one of six functions chosen by kind. Each branch casts $this_protectedBinaryCapture to
 * what its target takes, while value always goes through as a long.
 */
package app.ui2;

import androidx.compose.foundation.text.input.TextFieldStateKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.platform.AndroidTextPaint;

import com.yy.myuko.core.ui.navigation.ContainerTransformKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final class DeferredAction implements Function0 {
    // Selects which of the merged lambda bodies invoke runs.
    public final int kind;
    /**
     * Cast in each branch when invoke runs, so it must match kind: a String for 1, a Function1 for
     * 2, a Brush for 3, an Http2Connection for 4, and a RealWebSocket for 5 or any unlisted kind.
     * Kind 0 passes it uncast.
     */
    public final Object $this_protectedBinaryCapture;
    public final long value;

    public DeferredAction(Object obj, long j, int i) {
        this.kind = i;
        this.$this_protectedBinaryCapture = obj;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ContainerTransformKt.containerTransformTokenFor(value, $this_protectedBinaryCapture);
            case 1:
                return TextFieldStateKt.a(value, (String) $this_protectedBinaryCapture);
            case 2:
                return DatePickerKt.o((Function1) $this_protectedBinaryCapture, value);
            case 3:
                return AndroidTextPaint.a((Brush) $this_protectedBinaryCapture, value);
            case 4:
                return Http2Connection.e((Http2Connection) $this_protectedBinaryCapture, value);
            default:
                return RealWebSocket.d((RealWebSocket) $this_protectedBinaryCapture, value);
        }
    }
}
