/*
 * Holds a calendar state, a callback, a float, a modifier and two int flags. As a two-argument
 * function, it passes them, with the Composer and int it receives, to calendarBodyRestart when
 * kind is 0. For any other kind it passes them to calendarPagerRestart. Both targets take the same
 * argument order, so only kind decides which one runs.
 */
package calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarScreenLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final CalendarState state;
    public final Function1 callback;
    /**
     * Forwarded as the third argument to either target. It is not read or range-checked here.
     */
    public final float value;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // p2 is unboxed, so a null second argument throws NullPointerException before the
                // call.
                return CalendarScreenKt.calendarBodyRestart(this.state, this.callback, this.value, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            default:
                return CalendarScreenKt.calendarPagerRestart(this.state, this.callback, this.value, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * kind comes last among the parameters. Any value other than 0 selects the pager branch.
     */
    public CalendarScreenLambda(CalendarState calendarState, Function1 function1, float f, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.state = calendarState;
        this.callback = function1;
        this.value = f;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
