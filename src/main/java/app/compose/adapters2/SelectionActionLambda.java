/*
 * Pairs two Function0 callbacks with one of four handlers, and calls that handler with both
 * callbacks and the single invoke argument. The caller chooses kind, and the argument's type
 * depends on it. Kind 0 expects a LodeEdge, kinds 1 and 2 a TextContextMenuSession, and any other
 * kind a Throwable.
 */
package app.compose.adapters2;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import com.yy.myuko.core.ui.foundation.widgets.LodeEdge;
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionActionLambda implements Function1 {
    // Selects the function the two callbacks are forwarded to.
    public final int kind;
    public final Function0 onFirst;
    public final Function0 onSecond;

    public SelectionActionLambda(Function0 function0, Function0 function02, int i) {
        // Any int is stored. A kind other than 0, 1 or 2, such as 3 or 7, reaches the default
        // branch, so the argument must then be a Throwable or the cast throws ClassCastException.
        this.kind = i;
        this.onFirst = function0;
        this.onSecond = function02;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VerticalPullTLoadLayoutKt.onEdgeTriggered(this.onFirst, this.onSecond, (LodeEdge) obj);
            case 1:
                return SelectionManager_androidKt.k(this.onFirst, this.onSecond, (TextContextMenuSession) obj);
            case 2:
                return TextFieldSelectionManager_androidKt.a(this.onFirst, this.onSecond, (TextContextMenuSession) obj);
            default:
                return VerticalPanelComponentsKt.onPanelError(this.onFirst, this.onSecond, (Throwable) obj);
        }
    }
}
