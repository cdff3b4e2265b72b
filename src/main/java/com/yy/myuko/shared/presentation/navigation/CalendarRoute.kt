// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreen
// TODO(pending) 
// TODO(pending) /** The release calendar. */
// TODO(pending) @Composable
// TODO(pending) fun CalendarRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onNavigateToHistoryRecord: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending)     onNavigateToShow: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     CalendarScreen(
// TODO(pending)         toEpisodePlay = { videoId -> onNavigateToHistoryRecord(videoId, null, null, null) },
// TODO(pending)         onBack = onBack,
// TODO(pending)         toMain = onNavigateToShow,
// TODO(pending)     )
// TODO(pending) }
