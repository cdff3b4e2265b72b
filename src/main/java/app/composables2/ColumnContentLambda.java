/*
 * A single Function2 object that Compose calls with a Composer and an int, and that forwards its
 * captured values either to the home category pager render function or to the welfare screen
 * function. The constructor that built the object fixes mode, and invoke switches on it. The same
 * fields hold unrelated types in the two modes, so invoke casts each field back to the type its
 * constructor stored. No field changes after construction.
 */
package app.composables2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Recomposition entry shared by the home category pager (mode 0) and the welfare screen (mode 1).
 */
public final class ColumnContentLambda implements Function2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke sends any value other than 0
     * to the welfare branch.
     */
    public final int mode;

    /**
     * Holds a ColumnScope in mode 0 and the first Function0 in mode 1; the field names follow mode
     * 0.
     */
    public final Object columnScope;

    public final Object pagerState;

    public final Object categories;

    public final int index;

    public final Object mapNotNullIndexed;

    public final Object mapNotNull;

    /**
     * Typed as kotlin.Function so it can hold the Function4 in mode 0 and a Function0 in mode 1.
     */
    public final Function errorContent;

    public final float spacing;

    /**
     * Holds a Function1 in mode 0 and a WelfareViewModel in mode 1, which is why it is typed
     * Object.
     */
    public final Object onClick;

    public final int count;

    /**
     * Mode 0 constructor; it stores the arguments in the same order that renderHomeCategoryPager
     * takes them.
     */
    public ColumnContentLambda(ColumnScope columnScope, PagerState pagerState, List list, int i, Map map, Map map2, Function4 function4, float f, Function1 function1, int i2) {
        this.mode = 0;
        this.columnScope = columnScope;
        this.pagerState = pagerState;
        this.categories = list;
        this.index = i;
        this.mapNotNullIndexed = map;
        this.mapNotNull = map2;
        this.errorContent = function4;
        this.spacing = f;
        this.onClick = function1;
        this.count = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                final Composer composer = (Composer) obj;
                final int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.onClick;
                int i = this.count;
                // Captured values go in constructor order, followed by the composer and the int
                // from the caller.
                return HomeScaffoldKt.renderHomeCategoryPager((ColumnScope) this.columnScope, (PagerState) this.pagerState, (List) this.categories, this.index, (Map) this.mapNotNullIndexed, (Map) this.mapNotNull, (Function4) this.errorContent, this.spacing, function1, i, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i2 = this.index;
                int i3 = this.count;
                // In mode 1, index and count carry the two trailing ints of invokeWelfareScreen,
                // in that order.
                return WelfareScreenKt.invokeWelfareScreen((Function0) this.columnScope, (Function0) this.pagerState, (Function0) this.categories, (Function0) this.mapNotNullIndexed, (Function0) this.mapNotNull, (Function0) this.errorContent, this.spacing, (WelfareViewModel) this.onClick, i2, i3, composer2, intValue2);
        }
    }

    /**
     * Mode 1 constructor; the six Function0 values fill the first six reference fields in order,
     * and the view model goes into onClick.
     */
    public ColumnContentLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, float f, WelfareViewModel welfareViewModel, int i, int i2) {
        this.mode = 1;
        this.columnScope = function0;
        this.pagerState = function02;
        this.categories = function03;
        this.mapNotNullIndexed = function04;
        this.mapNotNull = function05;
        this.errorContent = function06;
        this.spacing = f;
        this.onClick = welfareViewModel;
        this.index = i;
        this.count = i2;
    }
}
