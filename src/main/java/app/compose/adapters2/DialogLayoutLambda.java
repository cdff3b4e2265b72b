/*
 * Stores the arguments of one of two composable calls, edge content or a dialog, and replays that
 * call when invoked with a Composer and an Integer. Each constructor fixes kind and puts its
 * values into shared Object fields. invoke casts those fields back according to kind, so a
 * constructor and its switch branch must agree on which field holds which type.
 */
package app.compose.adapters2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState;
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge;
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.shared.presentation.widget.DialogWidgetsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogLayoutLambda implements Function2 {
    // Selects the composable this lambda restarts: 0 = edge content, 1 = dialog.
    public final int kind;
    /**
     * Shared by both kinds: it holds the LodeEdge for kind 0 and the Function3 for kind 1.
     * Likewise, state holds an EdgeDisplayState or a Modifier, and style holds a TextStyle or a
     * Function2.
     */
    public final Object edgeOrContent;
    public final Object state;
    public final Object style;
    public final float size;
    public final Function2 slot;
    /**
     * Both int fields pass through unchanged as the two ints placed just before the Composer.
     */
    public final int changed;
    public final int changedTwo;

    public DialogLayoutLambda(LodeEdge lodeEdge, EdgeDisplayState edgeDisplayState, TextStyle textStyle, float f, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.edgeOrContent = lodeEdge;
        this.state = edgeDisplayState;
        this.style = textStyle;
        this.size = f;
        this.slot = function2;
        this.changed = i;
        this.changedTwo = i2;
    }

    public DialogLayoutLambda(Function2 function2, Function3 function3, Modifier modifier, float f, Function2 function22, int i, int i2) {
        this.kind = 1;
        this.slot = function2;
        this.edgeOrContent = function3;
        this.state = modifier;
        this.size = f;
        this.style = function22;
        this.changed = i;
        this.changedTwo = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second invoke argument is unboxed, so a null there throws
                // NullPointerException before the target runs.
                return VerticalPullTLoadLayoutKt.recomposeEdgeContent((LodeEdge) this.edgeOrContent, (EdgeDisplayState) this.state, (TextStyle) this.style, this.size, this.slot, this.changed, this.changedTwo, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Reached only for kind 1, since the two constructors set no other value.
                return DialogWidgetsKt.recomposeDialog(this.slot, (Function3) this.edgeOrContent, (Modifier) this.state, this.size, (Function2) this.style, this.changed, this.changedTwo, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
