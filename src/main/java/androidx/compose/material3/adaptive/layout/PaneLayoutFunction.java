/*
 * Packs seven one-argument callbacks for the pane layout code into one Function1. They receive a
 * placement scope, a PaneAdaptedValue, a semantics receiver (kinds 2, 3 and 5), a Float, or a
 * graphics layer scope. target holds the value each callback captured, and the kind fixes both its
 * type and the type p1 must have.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.material3.adaptive.layout.internal.DelegableSemanticsPropertyReceiver;
import androidx.compose.material3.adaptive.layout.internal.RefHolder;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PaneLayoutFunction implements Function1 {
    public final int kind;
    public final Object target;

    public PaneLayoutFunction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kinds from 6 upward, and negative kinds, take the default PredictiveBackScaleState
        // branch.
        switch (this.kind) {
            case 0:
                return AnimateBoundsNode.c((Placeable) this.target, (Placeable.PlacementScope) p1);
            case 1:
                return ThreePaneContentMeasurePolicy.a((PaneAdaptedValue) this.target, (PaneAdaptedValue) p1);
            case 2:
                return DragToResizeStateKt.d((DragToResizeState) this.target, (DelegableSemanticsPropertyReceiver) p1);
            case 3:
                return PaneExpansionDraggableModifierKt.b((PaneExpansionState) this.target, (DelegableSemanticsPropertyReceiver) p1);
            case 4:
                // p1 is unboxed here, so a null argument throws NullPointerException before the
                // helper runs.
                return PaneExpansionStateKt.c((RefHolder) this.target, ((Float) p1).floatValue());
            case 5:
                return PaneKt.e((PaneScaffoldRole) this.target, (DelegableSemanticsPropertyReceiver) p1);
            default:
                return PredictiveBackScaleStateKt.a((PredictiveBackScaleState) this.target, (GraphicsLayerScope) p1);
        }
    }
}
