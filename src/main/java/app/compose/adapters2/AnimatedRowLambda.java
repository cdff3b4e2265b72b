/*
 * Wraps one captured content lambda and, when invoked with a scope, a Composer and an Integer,
 * passes all three plus the lambda to the renderer that kind selects. Kinds 0 and 1 expect an
 * AnimatedVisibilityScope, while kind 2 and every other value expect a RowScope. The caller must
 * therefore pair kind with the scope type that the invoking layout supplies.
 */
package app.compose.adapters2;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialogKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.SearchRowKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Scoped composable content that captures one content lambda and dispatches on {@code kind}:
 * - kind=0, 1: AnimatedVisibilityScope content
 * - kind=2, 3: RowScope content of a film item
 */
public final class AnimatedRowLambda implements Function3 {
    @Override
    public final Object invoke(Object p, Object g, Object p1) {
        // The switch yields the renderer's result directly; any kind outside 0 to 2, negative
        // values included, falls through to renderEndSlot.
        return switch (kind) {
            case 0 -> {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                yield AnimatedDialogKt.provideVisibilityScope(content, scope, composer, gLong);
            }
            case 1 -> {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                yield SearchRowKt.renderAnimatedSearchContent(content, scope, composer, gLong);
            }
            case 2 -> {
                RowScope scope = (RowScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                yield FilmItemKt.renderStartSlot(content, scope, composer, gLong);
            }
            default -> {
                RowScope scope = (RowScope) p;
                Composer composer = (Composer) g;
                int gLong = ((Integer) p1);
                yield FilmItemKt.renderEndSlot(content, scope, composer, gLong);
            }
        };
    }




    public final int kind;
    public final Function2 content;

    /**
     * No check ties kind to the scope type here; a mismatch shows up only as a ClassCastException
     * on the first invoke.
     */
    public AnimatedRowLambda(int kind, Function2 rememberFunction0) {
        this.kind = kind;
        this.content = rememberFunction0;
    }
}
