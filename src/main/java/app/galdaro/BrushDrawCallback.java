package app.galdaro;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import com.yy.myuko.shared.presentation.membership.theme.GaldaRoKt;

import kotlin.jvm.functions.Function1;

/**
 * Draw callback over [brush]; kind 0 works on a [CacheDrawScope], any other kind on a [ContentDrawScope].
 */
public final class BrushDrawCallback implements Function1 {
    public final int kind;
    public final Brush brush;

    public BrushDrawCallback(Brush brush, int i) {
        this.kind = i;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to match the kind. A ContentDrawScope with kind 0, or a
        // CacheDrawScope with any other kind, throws ClassCastException.
        switch (this.kind) {
            case 0:
                return GaldaRoKt.buildTintDrawCache(this.brush, (CacheDrawScope) obj);
            default:
                return GaldaRoKt.drawTintOverlay(this.brush, (ContentDrawScope) obj);
        }
    }
}
