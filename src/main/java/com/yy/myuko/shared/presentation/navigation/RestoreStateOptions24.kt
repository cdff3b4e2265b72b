package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder

/**
 * Same single flag as RestoreStateOptions, used by NavigatePlayHistoryEpisode.
 */
internal val RestoreStateOptions24: NavOptionsBuilder.() -> Unit = {
    restoreState = true
}
