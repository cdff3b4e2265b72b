package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText

// Header of the section with items that are still caching.
@Composable
internal fun LazyItemScope.renderProgressText() {
    // Both gaps here are small, whereas the cached-section header uses a medium top gap.
    SingleText(
        "正在缓存",
        modifier = Modifier.padding(vertical = MyukoTheme.paddings.small),
        style = MyukoTheme.typography.bodySmall,
        color = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}

// Header of the section with already cached items.
@Composable
internal fun LazyItemScope.renderCachedText() {
    // The medium top gap sets this header apart from what comes before it. The bottom gap matches
    // the caching header.
    SingleText(
        "已缓存",
        modifier = Modifier
            .padding(top = MyukoTheme.paddings.medium, bottom = MyukoTheme.paddings.small),
        style = MyukoTheme.typography.bodySmall,
        color = MyukoTheme.colorScheme.textAndIconColorPrimary
    )
}

// Preview content with sample data and no-op callbacks.
@Composable
private fun ColumnScope.previewCacheListScreen() {
    // The summary is given as fixed numbers and is not computed from videoItems. In each item,
    // completedPartIds pairs by index with completedEpisodeNumbers, and watchedEpisodeNumbers holds
    // numbers taken from completedEpisodeNumbers. The trailing flag and four callbacks are positional, so they follow
    // CacheListScreenContent's parameter order.
    CacheListScreenContent(
        state = CacheListState(
            isLoading = false,
            cachingSummary = CachingSummaryUi(
                activeCount = 1,
                waitingCount = 2,
                totalProgress = 0.52f
            ),
            videoItems = listOf(
                CacheVideoItem(
                    videoId = 10001L,
                    videoTitle = "逐玉",
                    coverUrl = "",
                    completedEpisodeNumbers = listOf(1, 2, 3),
                    totalSizeBytes = 346_900_000L,
                    completedPartIds = listOf(1L, 2L, 3L),
                    watchedEpisodeNumbers = setOf(1)
                ),
                CacheVideoItem(
                    videoId = 10002L,
                    videoTitle = "风吹半夏",
                    coverUrl = "",
                    completedEpisodeNumbers = listOf(9, 25),
                    totalSizeBytes = 137_900_000L,
                    completedPartIds = listOf(4L, 5L),
                    watchedEpisodeNumbers = setOf(9, 25)
                )
            )
        ),
        false,
        { },
        { },
        { },
        { }
    )
}
