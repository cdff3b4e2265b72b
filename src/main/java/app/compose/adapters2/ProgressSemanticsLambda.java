/*
 * Captures values for one of two single-argument callbacks and completes the call with the
 * argument given to invoke. The constructor chosen sets kind. The (float, range, int) form
 * forwards its values with the argument cast to SemanticsPropertyReceiver. The (LodeEdge, int,
 * float) form passes the argument cast to Float and unboxed.
 */
package app.compose.adapters2;

import androidx.compose.foundation.ProgressSemanticsKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.yy.myuko.core.ui.foundation.widgets.EdgeState;
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;

public final class ProgressSemanticsLambda implements Function1 {
    // Selects the target: 0 = edge state progress, 1 = progress semantics.
    public final int kind;
    public final float fraction;
    /**
     * Holds the LodeEdge for kind 0 and the ClosedFloatingPointRange for kind 1; invoke casts it
     * back by kind.
     */
    public final Object edgeOrRange;
    public final int index;

    public ProgressSemanticsLambda(float f, ClosedFloatingPointRange closedFloatingPointRange, int i) {
        this.kind = 1;
        this.fraction = f;
        this.edgeOrRange = closedFloatingPointRange;
        this.index = i;
    }

    public ProgressSemanticsLambda(LodeEdge lodeEdge, int i, float f) {
        this.kind = 0;
        this.edgeOrRange = lodeEdge;
        this.index = i;
        this.fraction = f;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object f) {
        switch (this.kind) {
            case 0:
                return ((EdgeState.Companion) null).computeProgress((LodeEdge) this.edgeOrRange, this.index, this.fraction, ((Float) f).floatValue());
            default:
                return ProgressSemanticsKt.a(this.fraction, (ClosedFloatingPointRange) this.edgeOrRange, this.index, (SemanticsPropertyReceiver) f);
        }
    }
}
