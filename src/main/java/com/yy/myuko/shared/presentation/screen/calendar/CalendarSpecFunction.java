/*
 * Lets one Function1 class act as three CalendarState updaters, each capturing a CalendarAction
 * and an index that picks which static helper applies the action, cast to its expected subtype, to
 * the state passed to invoke.
 */
package com.yy.myuko.shared.presentation.screen.calendar;

import kotlin.jvm.functions.Function1;

public final class CalendarSpecFunction implements Function1 {
    public final int index;
    public final CalendarAction action;

    public CalendarSpecFunction(CalendarAction calendarAction, int i) {
        this.index = i;
        this.action = calendarAction;
    }

    @Override
    public final Object invoke(Object obj) {
        CalendarAction calendarAction = this.action;
        switch (this.index) {
            case 0:
                return CalendarViewModel$spec$1$1$2.selectDay((CalendarAction.SelectDay) calendarAction, (CalendarState) obj);
            case 1:
                return CalendarViewModel$spec$1$1$3.selectChannel((CalendarAction.SelectChannel) calendarAction, (CalendarState) obj);
            // Any index besides 0 and 1 treats the action as a LoadMore.
            default:
                return CalendarViewModel$spec$1$1$6.applyLoadMore((CalendarAction.LoadMore) calendarAction, (CalendarState) obj);
        }
    }
}
