/*
 * Delegates to the indicator state's showPausedLong and suspends for as long as that call does.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState

internal suspend fun showPausedIndicator(indicatorState: GestureIndicatorState) {
    indicatorState.showPausedLong()
}
