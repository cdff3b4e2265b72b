/*
 * Holds a fetched calendar result, a map and an index so that a calendar state change can be
 * applied later as a one-argument function. When invoked with the current CalendarState, it passes
 * all four values to one of two static CalendarViewModel functions and returns that function's
 * result.
 */
package calendar;

import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CalendarStateLambda2 implements Function1 {
    /**
     * Picks the function: 0 calls applyFetchedDay, and every other value, negatives included,
     * calls reduceNextPageState.
     */
    public final int variant;
    public final CalendarVideoDataResult result;
    public final Map map;
    public final int index;

    public CalendarStateLambda2(CalendarVideoDataResult calendarVideoDataResult, Map map, int index, int variant) {
        this.variant = variant;
        this.result = calendarVideoDataResult;
        this.map = map;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // Any argument that is not a CalendarState fails here with a ClassCastException, before
        // either function runs.
        CalendarState state = (CalendarState) obj;
        switch (variant) {
            case 0:
                return CalendarViewModel.applyFetchedDay(this.result, this.map, this.index, state);
            default:
                return CalendarViewModel.reduceNextPageState(this.result, this.map, this.index, state);
        }
    }
}
