/*
 * Captures the arguments of a load-more composable so it can be called again with a fresh
 * Composer. The constructor stores two strings, a callback, two ints and a selector. invoke passes
 * them in a fixed order, with the incoming Composer and Integer, to either the button body or the
 * item body.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.LoadMoreButtonKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoadMoreComposableLambda implements Function2 {
    public final Function1 callback;
    public final int first;
    public final String label;
    public final int second;
    public final String text;
    // Selects which composable body this instance runs.
    public final int $classId;

    /**
     * Both bodies receive text, label, callback, first and second in this constructor order, so
     * adding a parameter means keeping both calls below in the same order.
     */
    public LoadMoreComposableLambda(String text, String label, Function1 callback, int first, int second, int classId) {
        this.$classId = classId;
        this.text = text;
        this.label = label;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            case 0:
                // obj2 must be an Integer and obj a Composer; any other runtime type throws
                // ClassCastException before the body runs.
                return LoadMoreButtonKt.recomposeLoadMoreButton(this.text, this.label, this.callback, this.first, this.second, (Composer) obj, (Integer) obj2);
            // Every selector other than 0 runs the item body.
            default:
                return LoadMoreButtonKt.recomposeLoadMoreItem(this.text, this.label, this.callback, this.first, this.second, (Composer) obj, (Integer) obj2);
        }
    }
}
