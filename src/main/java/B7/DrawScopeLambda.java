/*
 * Captures a color value, a flag and a width, and when invoked with a DrawScope passes all three
 * plus the scope to PlayerSystemStatusBarKt.b, returning its result.
 */
package B7;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusBarKt;

import kotlin.jvm.functions.Function1;

public final class DrawScopeLambda implements Function1 {
    public final long colorValue;
    public final boolean enabled;
    public final float borderWidth;

    /**
     * Takes the width before the flag, while invoke passes the flag first; the named fields keep
     * each value in its place.
     */
    public DrawScopeLambda(long colorValue, float borderWidth, boolean enabled) {
        this.colorValue = colorValue;
        this.enabled = enabled;
        this.borderWidth = borderWidth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        // The argument must be a DrawScope; any other type throws ClassCastException.
        DrawScope drawScope = (DrawScope) scope;
        return PlayerSystemStatusBarKt.b(this.colorValue, this.enabled, this.borderWidth, drawScope);
    }
}
