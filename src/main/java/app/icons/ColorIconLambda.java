/*
 * Captures three colours plus a width and a height. When invoked with a Composer and an Integer,
 * it forwards all five in the same order to one of three dynamic-icon recomposition functions.
 */
package app.icons;

/**
 * Compose restart lambdas for the three-colour dynamic icons; {@code kind}
 * selects the icon.
 */
public final class ColorIconLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    /**
     * The colours are held as captured and passed through on every invocation, so each
     * recomposition reuses the same three values.
     */
    public final androidx.compose.ui.graphics.Color primary;
    public final androidx.compose.ui.graphics.Color secondary;
    public final androidx.compose.ui.graphics.Color tertiary;
    public final int width;
    public final int height;

    public ColorIconLambda(androidx.compose.ui.graphics.Color primary, androidx.compose.ui.graphics.Color secondary, androidx.compose.ui.graphics.Color tertiary, int width, int height, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Kinds 0 and 1 pick explicit functions, and every other value, including negatives,
        // reaches the third. Since all three share one parameter list, a wrong kind calls a
        // different icon function rather than failing.
        switch (kind) {
            case 0:
                return com.yy.myuko.shared.presentation.res.icon.dynamic.DynamicIconValuesKt.recomposeThreeColorIcon(primary, secondary, tertiary, width, height, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 1:
                return com.yy.myuko.shared.presentation.res.icon.dynamic.DynamicIconValuesKt.recomposeThreeColorGlyph(primary, secondary, tertiary, width, height, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default:
                return com.yy.myuko.shared.presentation.res.icon.dynamic.DynamicIconValuesKt.recomposeThreeColorShape(primary, secondary, tertiary, width, height, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
