/*
 * Compose previews that render HistoryScreenContent inside AppPreview, once with a
 * finished-loading HistoryState and no items set, and once with three sample play-history entries.
 * Both previews pass false and six empty lambdas, so the screen's callbacks do nothing and only
 * its layout for the given state is shown.
 */
package com.yy.myuko.shared.presentation.screen.history

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.main.home.AppPreview
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory

/** Preview of the history screen without any items. */
@Composable
internal fun HistoryScreenEmptyPreview() {
  AppPreview {
    // Only isLoading is set; turning it off shows the screen after loading has finished instead of
    // while it is loading.
    HistoryScreenContent(
      HistoryState(isLoading = false),
      false,
      {},
      {},
      {},
      {},
      {},
      {},
    )
  }
}

/** Preview of the history screen with sample items. */
@Composable
internal fun HistoryScreenPreview() {
  AppPreview {
    // Timestamps come from the current clock, so the samples land on different relative days: now,
    // one day back and fifteen days back.
    val now = currentTimeMillis()
    // 24 * 3600_000 is 86,400,000 ms, which fits in Int before it is subtracted from the Long
    // time.
    val dayAgo = now - 24 * 3600_000 // 1 day ago
    // 15 * 24 * 3600_000 is 1,296,000,000 ms, still below the Int limit of 2,147,483,647, so the
    // product does not overflow.
    val weekAgo = now - 15 * 24 * 3600_000 // 15 days ago (earlier)
    // The third entry has playPositionMs equal to durationMs (2,700,000 ms), so it is a fully
    // watched item beside two others at 750,000 ms, about 28% through.
    HistoryScreenContent(
      HistoryState(
        historyItems = listOf(
          PlayHistory(
            viewerKey = "u:1",
            videoId = "1",
            videoTitle = "小小的我",
            videoName = "小小的我",
            coverUrl = "https://picsum.photos/300/170?random=1",
            playerCode = "线路1",
            episodeNum = 6,
            episodeName = "更新至24集",
            playPositionMs = 750_000L, // 12.5 min
            durationMs = 2_700_000L, // 45 min
            updatedAt = now,
            createdAt = now
          ),
          PlayHistory(
            viewerKey = "u:1",
            videoId = "2",
            videoTitle = "落花时节",
            videoName = "落花时节",
            coverUrl = "https://picsum.photos/300/170?random=2",
            playerCode = "线路1",
            episodeNum = 1,
            episodeName = "全32集",
            playPositionMs = 750_000L,
            durationMs = 2_700_000L,
            updatedAt = dayAgo,
            createdAt = dayAgo
          ),
          PlayHistory(
            viewerKey = "u:1",
            videoId = "4",
            videoTitle = "行尸走肉 第一季",
            videoName = "行尸走肉 第一季",
            coverUrl = "https://picsum.photos/300/170?random=4",
            playerCode = "线路1",
            episodeNum = 10,
            episodeName = "全10集",
            playPositionMs = 2_700_000L, // completed
            durationMs = 2_700_000L,
            updatedAt = weekAgo,
            createdAt = weekAgo
          )
        ),
        isLoading = false,
      ),
      false,
      {},
      {},
      {},
      {},
      {},
      {},
    )
  }
}
