package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory

/**
 * Reopens the history entry's episode and player code, with restoreState set through
 * RestoreStateOptions.
 */
class NavigatePlayHistoryEpisode(private val navigator: MyukoNavigator) : (PlayHistory) -> Unit {
    override fun invoke(history: PlayHistory) = navigator.navigate(
        EpisodeRouter(
            videoId = history.videoId,
            initialEpisodeNum = history.episodeNum,
            initialPlayerCode = history.playerCode
        ),
        options = RestoreStateOptions
    )
}
