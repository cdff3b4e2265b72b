package com.yy.myuko.shared.presentation.screen.history

import androidx.compose.runtime.Composable
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory

/** Preview of the history screen without any items. */
@Composable
internal fun HistoryScreenEmptyPreview() {
  AppPreview {
    // This shows the empty case: no items and isLoading false. The six trailing lambdas are no-op
    // callbacks.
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
    // Timestamps are relative to now, so the sample items fall on today, one day earlier and 15
    // days earlier.
    val now = currentTimeMillis()
    // This product is Int arithmetic: one day is 86,400,000 ms.
    val dayAgo = now - 24 * 3600_000 // 1 day ago
    // 15 days is 1,296,000,000 ms, still below Int.MAX_VALUE (2,147,483,647). 25 or more days
    // would overflow before the subtraction.
    val weekAgo = now - 15 * 24 * 3600_000 // 15 days ago (earlier)
    // The last sample has progress equal to its total duration.
    HistoryScreenContent(
      HistoryState(
        items = listOf(
          PlayHistory(
            id = "u:1",
            playId = "1",
            playTitle = "小小的我",
            playSubTitle = "小小的我",
            playCover = "https://picsum.photos/300/170?random=1",
            youkuId = "线路1",
            episodeNumber = 6,
            episodeTitle = "更新至24集",
            playProgress = 750_000L, // 12.5 min
            playTotalDuration = 2_700_000L, // 45 min
            updatedAt = now,
            createdAt = now
          ),
          PlayHistory(
            id = "u:1",
            playId = "2",
            playTitle = "落花时节",
            playSubTitle = "落花时节",
            playCover = "https://picsum.photos/300/170?random=2",
            youkuId = "线路1",
            episodeNumber = 1,
            episodeTitle = "全32集",
            playProgress = 750_000L,
            playTotalDuration = 2_700_000L,
            updatedAt = dayAgo,
            createdAt = dayAgo
          ),
          PlayHistory(
            id = "u:1",
            playId = "4",
            playTitle = "行尸走肉 第一季",
            playSubTitle = "行尸走肉 第一季",
            playCover = "https://picsum.photos/300/170?random=4",
            youkuId = "线路1",
            episodeNumber = 10,
            episodeTitle = "全10集",
            playProgress = 2_700_000L, // completed
            playTotalDuration = 2_700_000L,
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
