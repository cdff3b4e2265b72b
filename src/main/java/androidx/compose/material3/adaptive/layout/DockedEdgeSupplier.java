/*
 * Defers one of two DragToResizeStateKt computations as a no-argument Function0, with the receiver
 * stored in target and an enum argument in value.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function0;

public final class DockedEdgeSupplier implements Function0 {
    public final int kind;
    public final Object target;
    /**
     * Held as Enum so one field can carry either a LayoutDirection for kind 0 or a
     * DragToResizeState.State for any other kind.
     */
    public final Enum value;

    public DockedEdgeSupplier(Object target, Enum value, int i) {
        this.kind = i;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DragToResizeStateKt.e((DockedEdge) this.target, (LayoutDirection) this.value);
            default:
                return DragToResizeStateKt.a((DragToResizeState) this.target, (DragToResizeState.State) this.value);
        }
    }
}
