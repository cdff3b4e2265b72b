/*
 * Function1 that hands the given CalendarState to a static refreshing helper and returns its
 * result.
 */
package com.yy.myuko.shared.presentation.screen.calendar;

import kotlin.jvm.functions.Function1;

public final class CalendarStateFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return CalendarViewModel$spec$1$1$7.applyRefreshing((CalendarState) obj);
    }
}
