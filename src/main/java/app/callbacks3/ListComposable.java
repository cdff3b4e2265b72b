/*
 * Wraps a list-driven composable call as a recomposition callback. The object captures a list, a
 * string, a one-argument callback, a Modifier and two ints. When invoked, it forwards them with
 * the supplied Composer and int to one of four functions chosen by selector. Every target takes
 * the captured values in the same order, so the cases differ only in the function called.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.PlaySourceSelectorKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// selector: 0=play source selector  1, 2=danmaku blocked words content  3=vertical play source panel
public final class ListComposable implements Function2 {
    public final int   selector;
    public final List items;
    public final String text;
    public final Function1 callback;
    public final Modifier modifier;
    /**
     * changed and defaults are passed through untouched as the last two captured arguments in
     * every case.
     */
    public final int   changed;
    public final int   defaults;

    public ListComposable(List items, String text, Function1 callback, Modifier modifier, int changed, int defaults,
                          int selector) {
        this.selector = selector;
        this.items = items;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object _c, Object _v) {
        // Unboxing throws NullPointerException for a null second argument and ClassCastException
        // for a non-Integer one.
        Composer c = (Composer) _c; int v = (Integer) _v;
        // Selectors 0 to 2 are matched exactly; 3 and every other value use the vertical play
        // source panel.
        switch (selector) {
            case 0:
                return PlaySourceSelectorKt.recomposePlaySourceSelector(items, text, callback, modifier, changed,
                        defaults, c, v);
            case 1:
                return DanmakuBlockedWordsContentKt.recomposeBlockedWordsContent(items, text, callback, modifier,
                        changed, defaults, c, v);
            case 2:
                return DanmakuBlockedWordsContentKt.recomposeBlockedWordsList(items, text, callback, modifier,
                        changed, defaults, c, v);
            default:
                return VerticalPlaySourcePanelKt.recomposePlaySourcePanel(items, text, callback, modifier, changed,
                        defaults, c, v);
        }
    }

    /**
     * Fills the same fields as the first constructor with text and callback swapped in the
     * parameter list; Java chooses between the two by the static types of the second and third
     * arguments.
     */
    public ListComposable(List items, Function1 callback, String text, Modifier modifier, int changed, int defaults,
                          int selector) {
        this.selector = selector;
        this.items = items;
        this.callback = callback;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
