/*
 * Opens a favorite's target video at its recorded watch episode and player code, passing
 * RestoreStateOptions so that navigation has restoreState set to true.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem

class NavigateFavoriteEpisode(private val navigator: MyukoNavigator) : (FavoriteItem) -> Unit {
    override fun invoke(fav: FavoriteItem) = navigator.navigate(
        EpisodeRouter(
            videoId = fav.targetId,
            initialEpisodeNum = fav.watchEpisodeNum,
            initialPlayerCode = fav.watchPlayerCode
        ),
        options = RestoreStateOptions
    )
}
