/*
 * Shares one Function2 class between two call shapes. Kinds 0 and 1 read their arguments as a
 * Composer and an Integer. Kind 2 and the default read two Floats and pass them, with the target
 * state, to DragToResizeState$animateTo$1 or PaneExpansionState.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ThreePaneOverrideFunction implements Function2 {
    public final int kind;
    public final Object target;

    public ThreePaneOverrideFunction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return DefaultThreePaneScaffoldOverride.a((ThreePaneScaffoldOverrideScope) this.target, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return DefaultThreePaneScaffoldOverride.c((ThreePaneScaffoldValue) this.target, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                // Both Floats are unboxed here, so a null argument throws NullPointerException
                // before the helper runs.
                return DragToResizeState$animateTo$1.a((DragToResizeState) this.target, ((Float) p1).floatValue(), ((Float) p2).floatValue());
            default:
                return PaneExpansionState.d((PaneExpansionState) this.target, ((Float) p1).floatValue(), ((Float) p2).floatValue());
        }
    }
}
