/*
 * Wraps three scoped composables as one four-argument function. The function receives a scope as
 * p1, an int or a function as p2, a Composer as p3 and an int as p4. Each constructor fixes kind
 * and fills the untyped slots primary and secondary with different types, so the casts in invoke
 * rely on each kind staying paired with its constructor. Kind 0 holds a CalendarState and a
 * Function1 for calendarPage. Kind 1 holds a List and a Function1 for speedOptions. Kind 2 holds a
 * Function4 and a MutableIntState for wheelItem.
 */
package calendar;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.widget.WheelPickerKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ScopedContentLambda implements Function4 {
    // Selects which composable is invoked
    public final int kind;
    /**
     * Holds a CalendarState, a List or a Function4, depending on which constructor ran.
     */
    public final Object primary;
    /**
     * Holds a Function1 for kinds 0 and 1, and a MutableIntState for kind 2.
     */
    public final Object secondary;
    public final float value;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        int kind = this.kind;
        float value = this.value;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0:
                // Here p2 is unboxed as an int. For kind 1 the same slot is cast to Function1
                // instead, so callers must supply the p2 type that matches kind.
                return CalendarScreenKt.calendarPage((CalendarState) primary, (Function1) secondary, value, (PagerScope) p1, ((Integer) p2).intValue(), (Composer) p3, ((Integer) p4).intValue());
            case 1:
                return VerticalSpeedPanelKt.speedOptions((List) primary, value, (Function1) secondary, (ColumnScope) p1, (Function1) p2, (Composer) p3, ((Integer) p4).intValue());
            default:
                // For wheelItem, value moves to the first argument, unlike the other two branches.
                return WheelPickerKt.wheelItem(value, (Function4) primary, (MutableIntState) secondary, (LazyItemScope) p1, ((Integer) p2).intValue(), (Composer) p3, ((Integer) p4).intValue());
        }
    }

    public ScopedContentLambda(CalendarState calendarState, Function1 function1, float f) {
        this.kind = 0;
        this.primary = calendarState;
        this.secondary = function1;
        this.value = f;
    }

    public ScopedContentLambda(List list, float f, Function1 function1) {
        this.kind = 1;
        this.primary = list;
        this.value = f;
        this.secondary = function1;
    }

    /**
     * Sets kind 2, which the switch reaches through its default branch.
     */
    public ScopedContentLambda(float f, Function4 function4, MutableIntState mutableIntState) {
        this.kind = 2;
        this.value = f;
        this.primary = function4;
        this.secondary = mutableIntState;
    }
}
