package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty slot content.
@Composable
internal fun renderEmptyPlaceholder() {
}

// Preview content with sample data and no-op callbacks.
@Composable
private fun ColumnScope.previewCachingEpisodeDetailScreen() {
    // fileSizeText and downloadSpeedText arrive preformatted, and progress is a fraction kept in
    // step with them: 105/234 ≈ 0.45 and 78/100 = 0.78. The queued episode leaves
    // downloadSpeedText at its default. videoId is a String here, unlike the Long used for
    // downloaded episodes. Both callbacks are positional, so they follow
    // CachingEpisodeDetailScreenContent's parameter order.
    CachingEpisodeDetailScreenContent(
        state = CachingEpisodeDetailState(
            episodes = listOf(
                CachingEpisodeUi(
                    partId = 1L,
                    videoId = "1001",
                    episodeNum = 1,
                    episodeName = "第01集",
                    quality = "1080P",
                    playerCode = "cn",
                    coverUrl = "",
                    videoName = "权力的游戏",
                    progress = 0.45f,
                    fileSizeText = "105 MB / 234 MB",
                    downloadSpeedText = "2.3 MB/s",
                    statusText = "下载中",
                    interaction = CachingEpisodeInteraction.PAUSE
                ),
                CachingEpisodeUi(
                    partId = 2L,
                    videoId = "1001",
                    episodeNum = 2,
                    episodeName = "第02集",
                    quality = "720P",
                    playerCode = "cn",
                    coverUrl = "",
                    videoName = "权力的游戏",
                    progress = 0f,
                    fileSizeText = "0 B",
                    statusText = "排队中",
                    interaction = CachingEpisodeInteraction.PAUSE
                ),
                CachingEpisodeUi(
                    partId = 3L,
                    videoId = "1002",
                    episodeNum = 1,
                    episodeName = "第01集",
                    quality = "480P",
                    playerCode = "cn",
                    coverUrl = "",
                    videoName = "绝命毒师",
                    progress = 0.78f,
                    fileSizeText = "78/100 片",
                    downloadSpeedText = "856 KB/s",
                    statusText = "下载中",
                    interaction = CachingEpisodeInteraction.PAUSE
                )
            ),
            isLoading = false
        ),
        { },
        { }
    )
}
