/*
 * A two-argument Compose lambda holder that captures five untyped objects. When invoked with a
 * Composer and an Integer, it casts them to the parameter types of one of three composable helpers
 * and calls it. The general constructor lets the caller pick the branch. The typed constructor
 * fixes the branch to 1 and puts its arguments in the slots that branch reads. Every field is
 * Object, so correctness depends on each creator storing values whose runtime types match the
 * casts of the branch it selects.
 */
package app.ui.dispatch;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;
import com.yy.myuko.shared.presentation.widget.ConfirmDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToastBarInvoke2 implements Function2 {
    /**
     * All branches share the five capture slots and each branch reads them differently. For
     * example, body is cast to MutableTransitionState in branch 0, Modifier in branch 1 and
     * PaddingValues in branch 2.
     */
    public final Object action;
    public final Object body;
    public final Object content;
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object style;
    public final Object slot;

    /**
     * The parameter order (content, body, style, action, slot) differs from the order the fields
     * are declared in. Callers must follow this parameter list, not the field listing. The kind
     * comes last.
     */
    public ToastBarInvoke2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.content = obj;
        this.body = obj2;
        this.style = obj3;
        this.action = obj4;
        this.slot = obj5;
    }

    /**
     * Branch 1 constructor. The Modifier is stored in body and the Function2 in content, so that
     * case 1 reads them back in the same order they were passed here.
     */
    public ToastBarInvoke2(Modifier modifier, MutableState mutableState, Function2 function2, BasicTextContextMenuProvider basicTextContextMenuProvider, Function0 function0) {
        this.kind = 1;
        this.body = modifier;
        this.action = mutableState;
        this.content = function2;
        this.style = basicTextContextMenuProvider;
        this.slot = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Four fields are copied to locals before the switch. The slot field is read directly
        // inside each branch.
        int i = this.kind;
        Object obj3 = this.content;
        Object obj4 = this.style;
        Object obj5 = this.body;
        Object obj6 = this.action;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Arguments are passed as content, body, style, action, slot. With the general
                // constructor, that is exactly obj to obj5 in the order they were given.
                return ToastComponentsKt.toastAnimatedContent((Function2) obj3, (MutableTransitionState) obj5, (ToastStyle) obj4, (MutableState) obj6, (MutableState) slot, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // With the typed constructor, this call receives the modifier, state, function,
                // menu provider and Function0 in the order they were passed in.
                return PlatformDefaultTextContextMenuProviders_androidKt.e((Modifier) obj5, (MutableState) obj6, (Function2) obj3, (BasicTextContextMenuProvider) obj4, (Function0) slot, composer2, intValue2);
            // Any kind other than 0 or 1 comes here. This branch expects a Dp, PaddingValues, a
            // vertical arrangement, a horizontal alignment and a Function3, in constructor order.
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return ConfirmDialogKt.confirmDialogColumn((Dp) obj3, (PaddingValues) obj5, (Arrangement.Vertical) obj4, (Alignment.Horizontal) obj6, (Function3) slot, composer3, intValue3);
        }
    }
}
