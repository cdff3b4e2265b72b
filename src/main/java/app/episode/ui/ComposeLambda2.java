/*
 * Packs the arguments of two different Compose calls into one Function2, so each call waits until
 * Compose supplies its own two arguments. Each constructor fixes kind and stores its values in
 * shared, loosely typed fields. invoke reads kind, casts the fields back to the types that
 * constructor stored, and calls the target with the captured values first and the two runtime
 * arguments last.
 */
package app.episode.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextStyle;
import com.yy.myuko.shared.presentation.widget.TextMeasure;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Two-argument lambda; the constructor used decides which call {@code invoke} makes. */
public final class ComposeLambda2 implements Function2 {

    /**
     * Set only by the constructors. The BoxScope overload sets 0, and the TextMeasure overload
     * sets 1, which invoke handles in its default branch.
     */
    public final int kind;
    /**
     * Holds the BoxScope for kind 0 and the TextMeasure for kind 1. context, callback and action
     * are reused the same way, so each field's real type depends on kind.
     */
    public final Object scope;
    public final boolean flag;
    public final Object context;
    public final boolean enabled;
    public final Object callback;
    public final Function action;
    public final int count;

    public ComposeLambda2(BoxScope boxScope, boolean z, ReplyTargetContext replyTargetContext, boolean z2, Function1 function1, Function1 function12, int i) {
        this.kind = 0;
        this.scope = boxScope;
        this.flag = z;
        this.context = replyTargetContext;
        this.enabled = z2;
        this.callback = function1;
        this.action = function12;
        this.count = i;
    }

    /**
     * Assigns the same eight final fields as the other constructor but maps them differently: the
     * String goes into context, the style into callback and the Function0 into action.
     */
    public ComposeLambda2(TextMeasure textMeasure, String str, ExpandableTextStyle expandableTextStyle, boolean z, int i, boolean z2, Function0 function0) {
        this.kind = 1;
        this.scope = textMeasure;
        this.context = str;
        this.callback = expandableTextStyle;
        this.flag = z;
        this.count = i;
        this.enabled = z2;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Kind 0 expects a Composer and then a boxed Integer. A null second argument
                // throws NullPointerException when it is unboxed.
                int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.action;
                int i = this.count;
                return NarrowFullLayoutKt.invokeFullScreenCommentInputLayer((BoxScope) this.scope, this.flag, (ReplyTargetContext) this.context, this.enabled, (Function1) this.callback, function1, i, composer, intValue);
            }
            default: {
                // Kind 1 expects a measure scope and Constraints. These are appended after the
                // seven captured values when measureExpandableText is called.
                SubcomposeMeasureScope subcomposeMeasureScope = (SubcomposeMeasureScope) obj;
                Constraints constraints = (Constraints) obj2;
                boolean z = this.enabled;
                Function0 function0 = (Function0) this.action;
                return ExpandableTextKt.measureExpandableText((TextMeasure) this.scope, (String) this.context, (ExpandableTextStyle) this.callback, this.flag, this.count, z, function0, subcomposeMeasureScope, constraints);
            }
        }
    }
}
