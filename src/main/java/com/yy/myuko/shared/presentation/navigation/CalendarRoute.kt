/*
 * Shows the release calendar, adapting its callbacks to navigation.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreen

/** The release calendar. */
@Composable
fun CalendarRoute(
    onBack: () -> Unit,
    onNavigateToHistoryRecord: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    onNavigateToShow: () -> Unit,
) {
    // A calendar tap gives only the video id, so episode, player code and cover go on as null.
    CalendarScreen(
        toEpisodePlay = { videoId -> onNavigateToHistoryRecord(videoId, null, null, null) },
        onBack = onBack,
        toMain = onNavigateToShow,
    )
}
