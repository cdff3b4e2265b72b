/*
 * Returns, on each invoke, the result of a no-argument helper in LevitatedPaneScrimDefaults,
 * PaneKt or ThreePaneScaffoldKt chosen by kind. It holds no other state, and every kind other than
 * 0 and 1 maps to ThreePaneScaffoldKt.
 */
package androidx.compose.material3.adaptive.layout;

import kotlin.jvm.functions.Function0;

public final class PaneDefaultSupplier implements Function0 {
    public final int kind;

    public PaneDefaultSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LevitatedPaneScrimDefaults.a();
            case 1:
                return PaneKt.f();
            default:
                return ThreePaneScaffoldKt.a();
        }
    }
}
