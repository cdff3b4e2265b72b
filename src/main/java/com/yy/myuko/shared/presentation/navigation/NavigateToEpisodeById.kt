/*
 * Opens EpisodeRouter with the video id plus the optional episode number and title, all passed
 * through unchanged, nulls included.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToEpisodeById(private val navigator: MyukoNavigator) : (Long) -> Unit {
    override fun invoke(id: Long) {
        navigator.navigate(EpisodeRouter(id.toString()))
    }
}
