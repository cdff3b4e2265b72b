/*
 * Binds a fixed DragToResizeState to a Function0 that passes it to one of two DragToResizeStateKt
 * helpers on each invoke. Kind 0 selects the first helper and every other value the second.
 */
package androidx.compose.material3.adaptive.layout;

import kotlin.jvm.functions.Function0;

public final class DragToResizeSupplier implements Function0 {
    public final int kind;
    public final DragToResizeState state;

    public DragToResizeSupplier(DragToResizeState dragToResizeState, int i) {
        this.kind = i;
        this.state = dragToResizeState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DragToResizeStateKt.b(this.state);
            default:
                return DragToResizeStateKt.c(this.state);
        }
    }
}
