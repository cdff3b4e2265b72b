/*
 * Carries the header's item list, the expanded flag and two integer flags captured at creation.
 * When invoked with a Composer and an Integer, it passes them unchanged to one of two header
 * recomposition functions.
 */
package app.home;

/** Compose restart lambdas for the home header, selected by {@code kind}. */
public final class HomeHeaderLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final java.util.List items;
    public final boolean expanded;
    public final int changed;
    public final int defaultFlags;

    public HomeHeaderLambda(java.util.List items, boolean expanded, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.expanded = expanded;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Kind 0 selects the header itself, and any other value selects its content; both receive
        // the same captured arguments in the same order.
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderKt.recomposeHomeHeader(items, expanded, changed, defaultFlags, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderKt.recomposeHomeHeaderContent(items, expanded, changed, defaultFlags, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
