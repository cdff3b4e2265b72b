/*
 * Exposes a two-argument Kotlin function as a java.util.Comparator. The constructor stores the
 * function and a selector. compare passes both operands and the function to one of four static
 * comparison bodies and returns its int unchanged.
 */
package app.sort;

import app.dispatch3.DispatchFunction2;
import app.ui.callbacks.MultiCaseFunction2;

import androidx.compose.ui.semantics.SemanticsSortKt;
import androidx.compose.ui.text.c;

import com.fleeksoft.ksoup.nodes.Entities;
import com.fleeksoft.ksoup.select.CombiningEvaluator;
import com.yy.myuko.feature.luaparser.LuaRuntime;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorLambda implements Comparator {
    public final Function2 comparator;
    // Selects which comparison body this instance runs.
    public final int $classId;

    public ComparatorLambda(int classId, Function2 comparator) {
        this.$classId = classId;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Cases 0, 2 and 3 first cast the stored function to a narrower type. A selector paired
        // with a function of another type therefore throws ClassCastException on the first
        // comparison, not at construction.
        switch (this.$classId) {
            case 0:
                return Entities.EscapeMode.a((MultiCaseFunction2) this.comparator, obj, obj2);
            case 1:
                return SemanticsSortKt.a(this.comparator, obj, obj2);
            case 2:
                return CombiningEvaluator.b((c) this.comparator, obj, obj2);
            // The default covers selector 3 and any other unmatched value.
            default:
                return LuaRuntime.compareByFunction((DispatchFunction2) this.comparator, obj, obj2);
        }
    }
}
