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
    // sizeText and speedText arrive preformatted, and progress is a fraction kept in step with
    // them: 105/234 ≈ 0.45 and 78/100 = 0.78. The queued episode leaves speedText at its default.
    // vodId is a String here, unlike the Long used for downloaded episodes. Both callbacks are
    // positional, so they follow CachingEpisodeDetailScreenContent's parameter order.
    CachingEpisodeDetailScreenContent(
        state = CachingEpisodeDetailState(
            episodes = listOf(
                CachingEpisodeUi(
                    taskId = 1L,
                    vodId = "1001",
                    episode = 1,
                    displayTitle = "第01集",
                    quality = "1080P",
                    sp = "cn",
                    cachePath = "",
                    vodName = "权力的游戏",
                    progress = 0.45f,
                    sizeText = "105 MB / 234 MB",
                    speedText = "2.3 MB/s",
                    statusText = "下载中",
                    interaction = CachingEpisodeInteraction.PAUSE
                ),
                CachingEpisodeUi(
                    taskId = 2L,
                    vodId = "1001",
                    episode = 2,
                    displayTitle = "第02集",
                    quality = "720P",
                    sp = "cn",
                    cachePath = "",
                    vodName = "权力的游戏",
                    progress = 0f,
                    sizeText = "0 B",
                    statusText = "排队中",
                    interaction = CachingEpisodeInteraction.PAUSE
                ),
                CachingEpisodeUi(
                    taskId = 3L,
                    vodId = "1002",
                    episode = 1,
                    displayTitle = "第01集",
                    quality = "480P",
                    sp = "cn",
                    cachePath = "",
                    vodName = "绝命毒师",
                    progress = 0.78f,
                    sizeText = "78/100 片",
                    speedText = "856 KB/s",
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
