/*
 * Provides five two-argument lambdas without captured state. Kind 0 takes a Composer and an
 * Integer. Kinds 1 to 3 and the default take a SaverScope plus the value to save, the same shape
 * as a Compose Saver's save step.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class SaverFunction implements Function2 {
    public final int kind;

    public SaverFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Any kind outside 0 to 3 reaches the default, which expects p2 to be a
        // TwoPaneExpansionStateKeyImpl.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$ThreePaneScaffoldKt.a((Composer) p1, (Integer) p2);
            case 1:
                return ((DragToResizeState.Companion) null).b((SaverScope) p1, (DragToResizeState) p2);
            case 2:
                return PaneExpansionStateKt.e((SaverScope) p1, (PaneExpansionStateData) p2);
            case 3:
                return PaneExpansionStateKt.a((SaverScope) p1, (PaneExpansionStateKey) p2);
            default:
                return ((TwoPaneExpansionStateKeyImpl.Companion) null).a((SaverScope) p1, (TwoPaneExpansionStateKeyImpl) p2);
        }
    }
}
