/*
 * Compose modifier callback that forwards the incoming modifier, composer and change flags, plus
 * two captured zero-argument functions, to either the hover or the keyboard-seek modifier builder,
 * chosen by kind.
 */
package app.gesture;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.core.ui.foundation.interaction.HoverableKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.KeyboardSeekKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ModifierLambda implements Function3 {
    public final Function0 first;
    public final Function0 second;
    public final int kind;

    public ModifierLambda(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object modifier, Object composer, Object changed) {
        // The change flags arrive boxed, so unboxing throws NullPointerException if they are null.
        // Kind 0 picks hover and every other value picks keyboard seek.
        int c = (Integer) changed;
        switch (kind) {
            case 0:
                return HoverableKt.hoverableModifier(first, second, (Modifier) modifier, (Composer) composer, c);
            case 1:
            default:
                return KeyboardSeekKt.keyboardSeekModifier(first, second, (Modifier) modifier, (Composer) composer, c);
        }
    }
}
