/*
 * Exposes two static ThreePaneScaffoldMotionDataProvider helpers as Function0 values bound to one
 * provider instance, so the result is computed on each invoke rather than at construction. Kind 0
 * picks the first helper and any other kind the second.
 */
package androidx.compose.material3.adaptive.layout;

import kotlin.jvm.functions.Function0;

public final class MotionDataSupplier implements Function0 {
    public final int kind;
    public final ThreePaneScaffoldMotionDataProvider provider;

    public MotionDataSupplier(ThreePaneScaffoldMotionDataProvider threePaneScaffoldMotionDataProvider, int i) {
        this.kind = i;
        this.provider = threePaneScaffoldMotionDataProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ThreePaneScaffoldMotionDataProvider.b(this.provider);
            default:
                return ThreePaneScaffoldMotionDataProvider.a(this.provider);
        }
    }
}
