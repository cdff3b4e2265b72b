/*
 * Defers a composable call with four captured values as a Function2 of Composer and Integer. Kinds
 * 0, 1 and 2 pass the same four values to three different ThreePaneScaffoldKt helpers, so the kind
 * alone decides which helper receives them. Those values are a content Function3, a
 * ThreePaneScaffoldScopeImpl, a ThreePaneMotion and a ThreePaneScaffoldValue. Any other kind reads
 * the slots as a Modifier, a PaneAdaptedValue, an AnimatedPaneOverrideScope and an
 * AnimatedVisibilityScope for DefaultAnimatedPaneOverride.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScaffoldSlotComposable implements Function2 {
    public final int kind;
    /**
     * The slots are untyped because their meaning changes with kind. The casts in invoke, not the
     * constructor, enforce each slot's type.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScaffoldSlotComposable(Object first, Object second, Object third, Object fourth, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        Composer composer = (Composer) p1;
        // Unboxed before the switch, so a null Integer throws NullPointerException on every kind.
        int intValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                return ThreePaneScaffoldKt.c((Function3) this.first, (ThreePaneScaffoldScopeImpl) this.second, (ThreePaneMotion) this.third, (ThreePaneScaffoldValue) this.fourth, composer, intValue);
            case 1:
                return ThreePaneScaffoldKt.d((Function3) this.first, (ThreePaneScaffoldScopeImpl) this.second, (ThreePaneMotion) this.third, (ThreePaneScaffoldValue) this.fourth, composer, intValue);
            case 2:
                return ThreePaneScaffoldKt.e((Function3) this.first, (ThreePaneScaffoldScopeImpl) this.second, (ThreePaneMotion) this.third, (ThreePaneScaffoldValue) this.fourth, composer, intValue);
            default:
                return DefaultAnimatedPaneOverride.c((Modifier) this.first, (PaneAdaptedValue) this.second, (AnimatedPaneOverrideScope) this.third, (AnimatedVisibilityScope) this.fourth, composer, intValue);
        }
    }
}
