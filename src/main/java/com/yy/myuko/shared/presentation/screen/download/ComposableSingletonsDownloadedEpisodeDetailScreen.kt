package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchStatus
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.add
import com.yy.myuko.shared.presentation.widget.HorizontalMediaThumbnail
import com.yy.myuko.shared.presentation.widget.SingleText

// Row content of the entry for caching more episodes.
@Composable
internal fun RowScope.renderMoreEpisodesItem() {
    // Inside RowScope the icon thumbnail and the label sit side by side in the caller's row, icon
    // first.
    HorizontalMediaThumbnail(imageVector = AppIcons.add)
    SingleText(
        text = "缓存更多集数",
        style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
        color = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}

// Preview content with sample data and no-op callbacks.
@Composable
private fun ColumnScope.previewDownloadedEpisodeDetailScreen() {
    // progress here is a watch status, not download progress. The three samples cover Completed,
    // InProgress and Unwatched. lastPositionMs = 323_000 is 5 min 23 s into the episode. The two
    // callbacks are positional, so they follow DownloadedEpisodeDetailScreenContent's parameter
    // order.
    DownloadedEpisodeDetailScreenContent(
        state = DownloadedEpisodeDetailState(
            vodName = "逐玉",
            episodes = listOf(
                DownloadedEpisodeUi(
                    taskId = 1L,
                    vodId = 1001L,
                    episode = 1,
                    displayTitle = "第01集",
                    quality = "480P",
                    sp = "cn",
                    sizeText = "53.14M",
                    progress = EpisodeWatchStatus.Completed
                ),
                DownloadedEpisodeUi(
                    taskId = 2L,
                    vodId = 1001L,
                    episode = 2,
                    displayTitle = "第02集",
                    quality = "480P",
                    sp = "cn",
                    sizeText = "53.14M",
                    progress = EpisodeWatchStatus.InProgress(
                        lastPositionMs = 323_000L
                    )
                ),
                DownloadedEpisodeUi(
                    taskId = 3L,
                    vodId = 1001L,
                    episode = 3,
                    displayTitle = "第03集",
                    quality = "480P",
                    sp = "cn",
                    sizeText = "53.14M",
                    progress = EpisodeWatchStatus.Unwatched
                )
            ),
            isLoading = false
        ),
        { },
        { }
    )
}
