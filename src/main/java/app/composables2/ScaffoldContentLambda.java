/*
 * Recomposition callback that takes a Composer and an int and passes eight captured values to
 * either recomposeHomeScaffold or renderHomeScaffold. Both branches send the same fields in the
 * same order; only the target differs, and the caller-supplied mode chooses it.
 */
package app.composables2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Recomposition entry for the home scaffold; {@code mode} selects which scaffold body is called.
 */
public final class ScaffoldContentLambda implements Function2 {
    /**
     * Taken from the last constructor argument; 0 picks recomposeHomeScaffold and any other value
     * picks renderHomeScaffold.
     */
    public final int mode;

    public final Function2 errorContent;

    public final Function4 footer;

    public final Map categories;

    public final Function4 pageContent;

    public final PaddingValues padding;

    public final Function1 onSelect;

    /**
     * Plain ints passed as the two values before the composer; this class does no size arithmetic
     * with them.
     */
    public final int height;

    public final int width;

    /**
     * The mode comes last, after the two ints, so the argument order at each call site decides
     * which int becomes height.
     */
    public ScaffoldContentLambda(Function2 function2, Function4 function4, Map map, Function4 function42, PaddingValues paddingValues, Function1 function1, int i, int i2, int i3) {
        this.mode = i3;
        this.errorContent = function2;
        this.footer = function4;
        this.categories = map;
        this.pageContent = function42;
        this.padding = paddingValues;
        this.onSelect = function1;
        this.height = i;
        this.width = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = this.height;
                int i2 = this.width;
                return HomeScaffoldKt.recomposeHomeScaffold(this.errorContent, this.footer, this.categories, this.pageContent, this.padding, this.onSelect, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i3 = this.height;
                int i4 = this.width;
                return HomeScaffoldKt.renderHomeScaffold(this.errorContent, this.footer, this.categories, this.pageContent, this.padding, this.onSelect, i3, i4, composer2, intValue2);
        }
    }
}
