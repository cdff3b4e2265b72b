/*
 * Invoking this function object sends the shared navigator to CardRedeemRouter, with no arguments
 * or options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDownloadedEpisode(private val navigator: MyukoNavigator) : (Long) -> Unit {
    override fun invoke(id: Long) {
        navigator.navigate(DownloadedEpisodeDetailRouter(id))
    }
}
