/*
 * Turns a captured object into a Function0 whose helper runs on each invoke, not when the instance
 * is built. Kind 0 expects target to be an ExtendedPaneScaffoldPaneScope, kind 1 a Function0
 * handed to PaneExpansionDraggableModifierKt, and any other kind a ThreePaneScaffoldScopeImpl.
 */
package androidx.compose.material3.adaptive.layout;

import kotlin.jvm.functions.Function0;

public final class PaneScopeSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public PaneScopeSupplier(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DefaultAnimatedPaneOverride.b((ExtendedPaneScaffoldPaneScope) this.target);
            case 1:
                return PaneExpansionDraggableModifierKt.d((Function0) this.target);
            default:
                return ThreePaneScaffoldScopeImpl.a((ThreePaneScaffoldScopeImpl) this.target);
        }
    }
}
