/*
 * A two-argument function object that binds one Compose State at construction. On invoke(), it
 * forwards that State and the two call arguments to one of five functions chosen by an integer
 * index. Branch 0 reads the arguments as a Composer and an Integer and calls toastStateContent.
 * Branches 1 to 4 read them as a CoroutineScope and a String and pass them to the email-submit or
 * code-request handlers of the two binding-email screens.
 */
package app.ui.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StateScopeInvoke2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    /**
     * The captured State goes first to every branch. This class only reads the reference and never
     * replaces it.
     */
    public final State state;

    public StateScopeInvoke2(int i, State state) {
        this.kind = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts below throw ClassCastException if the caller's arguments do not match the
        // chosen kind, for example a String where branch 0 expects an Integer. In branch 0, a null
        // obj2 fails on unboxing.
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ToastComponentsKt.toastStateContent(state, composer, intValue);
            case 1:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                String str = (String) obj2;
                return BindEmailDialogKt.onEmailSubmit(state, coroutineScope, str);
            case 2:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                String str2 = (String) obj2;
                return BindEmailDialogKt.onCodeRequest(state, coroutineScope2, str2);
            case 3:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                String str3 = (String) obj2;
                return BindingEmailKt.onEmailSubmit(state, coroutineScope3, str3);
            // Any kind other than 0 to 3 lands here, so values such as 4 or -1 both call
            // BindingEmailKt.onCodeRequest.
            default:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                String str4 = (String) obj2;
                return BindingEmailKt.onCodeRequest(state, coroutineScope4, str4);
        }
    }
}
