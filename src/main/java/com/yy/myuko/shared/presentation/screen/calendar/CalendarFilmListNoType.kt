/*
 * Content-type function that ignores its item and always returns null.
 */
package com.yy.myuko.shared.presentation.screen.calendar

object CalendarFilmListNoType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
