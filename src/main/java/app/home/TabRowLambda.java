/*
 * Stores three float spacings, a long id, one object and two integer flags. When invoked with a
 * Composer and an Integer, it forwards them in the same order to either the channel tab row or a
 * skins component recomposition function.
 */
package app.home;

/**
 * Compose restart lambdas for the channel tab row (kind 0, with a Modifier) or
 * a skins component (other kinds, with a composable content function).
 */
public final class TabRowLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final float startPadding;
    public final float endPadding;
    public final float spacing;
    public final long id;
    /**
     * Typed as Object because its meaning depends on kind: it must be a Modifier when kind is 0
     * and a Function2 otherwise. The constructor does not check this, so a mismatch only shows up
     * as a ClassCastException when invoke runs.
     */
    public final Object modifier;
    public final int changed;
    public final int defaultFlags;

    public TabRowLambda(float startPadding, float endPadding, float spacing, long id, Object modifier, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
        this.id = id;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.screen.main.home.component.header.ChannelTabRowKt.recomposeChannelTabRow(startPadding, endPadding, spacing, id, (androidx.compose.ui.Modifier) modifier, changed, defaultFlags, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default:
                return com.yy.myuko.business.skins.ui.SkinsComponentsKt.recomposeSkinsComponent(startPadding, endPadding, spacing, id, (kotlin.jvm.functions.Function2) modifier, changed, defaultFlags, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
