/*
 * Binds one ThreePaneScaffoldState to a Function0 whose invoke passes it to one of four helpers
 * chosen by kind. The helpers are PredictiveBackScaleStateKt$CollectPredictiveBackScale$1$1,
 * ListDetailPaneScaffoldKt, SupportingPaneScaffoldKt and ThreePaneScaffoldKt. Kinds 3 and up, and
 * negative kinds, use ThreePaneScaffoldKt.
 */
package androidx.compose.material3.adaptive.layout;

import kotlin.jvm.functions.Function0;

public final class ScaffoldStateSupplier implements Function0 {
    public final int kind;
    public final ThreePaneScaffoldState state;

    public ScaffoldStateSupplier(ThreePaneScaffoldState threePaneScaffoldState, int i) {
        this.kind = i;
        this.state = threePaneScaffoldState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PredictiveBackScaleStateKt$CollectPredictiveBackScale$1$1.a(this.state);
            case 1:
                return ListDetailPaneScaffoldKt.b(this.state);
            case 2:
                return SupportingPaneScaffoldKt.b(this.state);
            default:
                return ThreePaneScaffoldKt.f(this.state);
        }
    }
}
