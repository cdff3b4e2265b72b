/*
 * Packs a calendar state, a one-argument callback, a modifier and two int flags into a
 * two-argument function. When it is called with a Composer and an int, it passes all of them to
 * one of three CalendarScreenKt functions. Kind 0 picks calendarHeaderRestart, kind 1 picks
 * calendarWeekRestart, and any other value picks calendarDaysRestart.
 */
package calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarContentLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final CalendarState state;
    public final Function1 callback;
    public final Modifier modifier;
    /**
     * Passed through unchanged as the first int argument to the chosen target. Nothing in this
     * class reads it.
     */
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 and 1 are matched exactly. Every other kind, negative values included, falls
        // through to the days function.
        switch (this.kind) {
            case 0:
                // p1 must be a Composer and p2 a non-null Integer. Otherwise the cast throws
                // ClassCastException or the unboxing throws NullPointerException before the target
                // runs.
                return CalendarScreenKt.calendarHeaderRestart(this.state, this.callback, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return CalendarScreenKt.calendarWeekRestart(this.state, this.callback, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            default:
                return CalendarScreenKt.calendarDaysRestart(this.state, this.callback, this.modifier, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Stores the arguments as given, with no checks. A null state or callback is handed on to the
     * target unchanged.
     */
    public CalendarContentLambda(CalendarState calendarState, Function1 function1, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.state = calendarState;
        this.callback = function1;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
