/*
 * Holds eleven Function1 lambdas with no captured values, so an instance carries only its kind and
 * p1 supplies all input.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntRect;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PaneMappingFunction implements Function1 {
    public final int kind;

    public PaneMappingFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Several kinds share an argument type. Kinds 0 and 1 both take a PaneAdaptedValue, kinds
        // 2 and 6 a SemanticsPropertyReceiver, and kinds 4, 5 and the default a List. Within such
        // a group a wrong kind still passes the cast and silently returns another helper's result.
        // Kind 10 and any unlisted value reach the default.
        switch (this.kind) {
            case 0:
                return ThreePaneContentMeasurePolicy.c((PaneAdaptedValue) p1);
            case 1:
                return ThreePaneContentMeasurePolicy.b((PaneAdaptedValue) p1);
            case 2:
                return LevitatedPaneScrimKt.b((SemanticsPropertyReceiver) p1);
            case 3:
                return PaneExpansionState.e((Float) p1);
            case 4:
                return PaneExpansionStateKt.d((List) p1);
            case 5:
                return PaneExpansionStateKt.b((List) p1);
            case 6:
                return PaneKt.g((SemanticsPropertyReceiver) p1);
            case 7:
                return PaneKt.c((FocusEnterExitScope) p1);
            case 8:
                return PaneMotionKt.j((IntRect) p1);
            case 9:
                return PaneMotionKt.g((AnimationVector4D) p1);
            default:
                return ((TwoPaneExpansionStateKeyImpl.Companion) null).b((List) p1);
        }
    }
}
