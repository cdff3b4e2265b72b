/*
 * Captures a tint, a size and a style number. When invoked with a Composer and an Integer, it
 * forwards them unchanged to either a single-colour icon or a film badge recomposition function.
 */
package app.icons;

/** Compose restart lambdas for a single-colour icon or a film badge, selected by {@code kind}. */
public final class IconBadgeLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final androidx.compose.ui.graphics.Color tint;
    public final int sizeDp;
    public final int styleId;

    public IconBadgeLambda(androidx.compose.ui.graphics.Color tint, int sizeDp, int styleId, int kind) {
        this.kind = kind;
        this.tint = tint;
        this.sizeDp = sizeDp;
        this.styleId = styleId;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only kind 0 reaches the icon; any other value, such as 1 or -1, recomposes the film
        // badge.
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.res.icon.dynamic.DynamicIconValuesKt.recomposeSingleColorIcon(tint, sizeDp, styleId, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default:
                return com.yy.myuko.shared.presentation.widget.film.FilmBadgesKt.recomposeFilmBadge(tint, sizeDp, styleId, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
