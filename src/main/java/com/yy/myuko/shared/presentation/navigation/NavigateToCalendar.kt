/*
 * Opens CachingEpisodeDetailRouter; unlike the downloaded-episode detail route, no episode id is
 * passed along.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToCalendar(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(CalendarRouter)
    }
}
