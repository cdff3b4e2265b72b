/*
 * Defers one of three composable calls as a Function2 of Composer and Integer, forwarding a stored
 * owner, a scope and an int changed value. Kind 0 treats owner and scope as a
 * DefaultAnimatedPaneOverride and an AnimatedPaneOverrideScope. Kind 1 treats them as a
 * DefaultThreePaneScaffoldOverride and a ThreePaneScaffoldOverrideScope. Any other kind treats
 * them as a ThreePaneScaffoldState and a PredictiveBackScaleState.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ThreePaneOverrideComposable implements Function2 {
    public final int kind;
    public final Object owner;
    public final Object scope;
    /**
     * Forwarded ahead of the Composer in every call and kept separate from the Integer that invoke
     * receives as p2.
     */
    public final int changed;

    public ThreePaneOverrideComposable(Object owner, Object scope, int changed, int i) {
        this.kind = i;
        this.owner = owner;
        this.scope = scope;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return DefaultAnimatedPaneOverride.g((DefaultAnimatedPaneOverride) this.owner, (AnimatedPaneOverrideScope) this.scope, this.changed, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return DefaultThreePaneScaffoldOverride.b((DefaultThreePaneScaffoldOverride) this.owner, (ThreePaneScaffoldOverrideScope) this.scope, this.changed, (Composer) p1, ((Integer) p2).intValue());
            default:
                return PredictiveBackScaleStateKt.b((ThreePaneScaffoldState) this.owner, (PredictiveBackScaleState) this.scope, this.changed, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
