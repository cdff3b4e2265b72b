/*
 * Captures a calendar state and a callback. When called with a Composer and an int, it hands them
 * to calendarTitleRestart for kind 0 or to calendarTabsRestart for every other kind.
 */
package calendar;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalendarStateLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final CalendarState state;
    public final Function1 callback;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The fields are copied into locals and cast back below. The casts cannot fail, because
        // the fields already have these types.
        int kind = this.kind;
        Object callback = this.callback;
        Object state = this.state;
        switch (kind) {
            case 0:
                // Only p1 and p2 can fail here: p1 must be a Composer and p2 a non-null Integer.
                return CalendarScreenKt.calendarTitleRestart((CalendarState) state, (Function1) callback, (Composer) p1, ((Integer) p2).intValue());
            default:
                return CalendarScreenKt.calendarTabsRestart((CalendarState) state, (Function1) callback, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    public CalendarStateLambda(CalendarState calendarState, Function1 function1, int kind) {
        this.kind = kind;
        this.state = calendarState;
        this.callback = function1;
    }
}
