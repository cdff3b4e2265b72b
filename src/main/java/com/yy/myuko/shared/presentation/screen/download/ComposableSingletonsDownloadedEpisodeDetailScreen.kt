/*
 * Supplies two composables for the downloaded-episode detail screen: the row body of the entry
 * that offers caching more episodes, and a preview that feeds DownloadedEpisodeDetailScreenContent
 * a fixed state. The row function extends RowScope, so it emits its icon and label as children of
 * a Row that its caller owns, laid out in call order. The preview builds three episodes of one
 * video that share quality and size but differ in watch status, and it passes no-op callbacks, so
 * it touches no real data.
 */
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
    // The add icon goes first so it sits before the label in the caller's Row. It is passed as an
    // imageVector instead of a cover URL, so no image has to load for this entry.
    HorizontalMediaThumbnail(imageVector = AppIcons.add)
    // The label copies the theme's bodyMedium and changes only its font weight to Medium, so size
    // and line height still follow the theme.
    SingleText(
        text = "缓存更多集数",
        style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
        color = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}

// Preview content with sample data and no-op callbacks.
@Composable
private fun ColumnScope.previewDownloadedEpisodeDetailScreen() {
    // watchStatus here is a watch status, not download progress. The three samples cover
    // Completed, InProgress and Unwatched. positionMs = 323_000 is 5 min 23 s into the episode. The two
    // callbacks are positional, so they follow DownloadedEpisodeDetailScreenContent's parameter
    // order.
    DownloadedEpisodeDetailScreenContent(
        state = DownloadedEpisodeDetailState(
            videoTitle = "逐玉",
            episodes = listOf(
                DownloadedEpisodeUi(
                    partId = 1L,
                    videoId = 1001L,
                    episodeNum = 1,
                    episodeName = "第01集",
                    quality = "480P",
                    playerCode = "cn",
                    fileSizeText = "53.14M",
                    watchStatus = EpisodeWatchStatus.Completed
                ),
                DownloadedEpisodeUi(
                    partId = 2L,
                    videoId = 1001L,
                    episodeNum = 2,
                    episodeName = "第02集",
                    quality = "480P",
                    playerCode = "cn",
                    fileSizeText = "53.14M",
                    watchStatus = EpisodeWatchStatus.InProgress(
                        positionMs = 323_000L
                    )
                ),
                DownloadedEpisodeUi(
                    partId = 3L,
                    videoId = 1001L,
                    episodeNum = 3,
                    episodeName = "第03集",
                    quality = "480P",
                    playerCode = "cn",
                    fileSizeText = "53.14M",
                    watchStatus = EpisodeWatchStatus.Unwatched
                )
            ),
            isLoading = false
        ),
        { },
        { }
    )
}
