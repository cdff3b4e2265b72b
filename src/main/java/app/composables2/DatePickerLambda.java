/*
 * Recomposition callback that takes a Composer and an int and calls either the home scaffold
 * content function or DatePickerKt.H with its captured values. Each constructor fixes mode and
 * fills the shared fields, and invoke reads them back with casts that match that constructor. The
 * fields only line up by position, so header, for example, holds a Map in mode 0 and a TextStyle
 * in mode 1.
 */
package app.composables2;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.feature.dynamiclayout.support.BindsValue;
import com.yy.myuko.shared.presentation.screen.main.home.HomeState;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Recomposition entry shared by the home scaffold content (mode 0) and the date picker (mode 1).
 */
public final class DatePickerLambda implements Function2 {
    /**
     * 0 for the HomeState constructor and 1 for the Modifier constructor; any nonzero value
     * selects the date picker branch.
     */
    public final int mode;

    /**
     * Holds a HomeState in mode 0 and a Modifier in mode 1.
     */
    public final Object mapNotNullIndexed;

    /**
     * The only field declared as Function2 that holds a Function2 in both modes, so invoke passes
     * it without a cast.
     */
    public final Function2 itemSpacing;

    public final Object repeat;

    /**
     * Typed as kotlin.Function so it can hold a Function4 in mode 0 and a Function2 in mode 1.
     */
    public final Function items;

    /**
     * Holds a Function4 in mode 0 and DatePickerColors in mode 1.
     */
    public final Object onSelect;

    public final Object header;

    public final float itemPadding;

    /**
     * Holds a Function1 in mode 0 and a Function2 in mode 1; each branch casts it accordingly.
     */
    public final Function callback;

    /**
     * Passed through unchanged in both target calls as the int just before the composer.
     */
    public final int dirty;

    /**
     * Mode 0 constructor; the parameter order differs from the field order, so the Map goes into
     * header and the second Function4 into onSelect.
     */
    public DatePickerLambda(HomeState homeState, BindsValue bindsValue, float f, Function2 function2, Function4 function4, Map map, Function4 function42, Function1 function1, int i) {
        this.mode = 0;
        this.mapNotNullIndexed = homeState;
        this.repeat = bindsValue;
        this.itemPadding = f;
        this.itemSpacing = function2;
        this.items = function4;
        this.header = map;
        this.onSelect = function42;
        this.callback = function1;
        this.dirty = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                final Composer composer = (Composer) obj;
                final int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.callback;
                int i = this.dirty;
                return HomeScaffoldKt.renderHomeScaffoldContent((HomeState) this.mapNotNullIndexed, (BindsValue) this.repeat, this.itemPadding, this.itemSpacing, (Function4) this.items, (Map) this.header, (Function4) this.onSelect, function1, i, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function2 function2 = (Function2) this.callback;
                int i2 = this.dirty;
                // Passes the eight captured values in the order the mode 1 constructor received
                // them, then the dirty int, the composer and the caller's int.
                return DatePickerKt.H((Modifier) this.mapNotNullIndexed, this.itemSpacing, (Function2) this.repeat, (Function2) this.items, (DatePickerColors) this.onSelect, (TextStyle) this.header, this.itemPadding, function2, i2, composer2, intValue2);
        }
    }

    public DatePickerLambda(Modifier modifier, Function2 function2, Function2 function22, Function2 function23, DatePickerColors datePickerColors, TextStyle textStyle, float f, Function2 function24, int i) {
        this.mode = 1;
        this.mapNotNullIndexed = modifier;
        this.itemSpacing = function2;
        this.repeat = function22;
        this.items = function23;
        this.onSelect = datePickerColors;
        this.header = textStyle;
        this.itemPadding = f;
        this.callback = function24;
        this.dirty = i;
    }
}
