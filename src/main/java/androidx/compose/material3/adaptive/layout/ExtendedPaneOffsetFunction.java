/*
 * Wraps three DefaultAnimatedPaneOverride helpers as a Function1 bound to one
 * ExtendedPaneScaffoldPaneScope. Kind 0 expects an IntOffset argument, while kind 1 and every
 * other kind expect a PaneScaffoldValue, so the caller must pass the argument type that matches
 * the kind.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class ExtendedPaneOffsetFunction implements Function1 {
    public final int kind;
    public final ExtendedPaneScaffoldPaneScope scope;

    public ExtendedPaneOffsetFunction(ExtendedPaneScaffoldPaneScope extendedPaneScaffoldPaneScope, int i) {
        this.kind = i;
        this.scope = extendedPaneScaffoldPaneScope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return DefaultAnimatedPaneOverride.f(this.scope, (IntOffset) p1);
            case 1:
                return DefaultAnimatedPaneOverride.e(this.scope, (PaneScaffoldValue) p1);
            default:
                return DefaultAnimatedPaneOverride.d(this.scope, (PaneScaffoldValue) p1);
        }
    }
}
