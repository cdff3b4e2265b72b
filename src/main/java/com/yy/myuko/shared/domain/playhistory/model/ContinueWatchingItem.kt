package com.yy.myuko.shared.domain.playhistory.model

/**
 * 首页“继续观看”卡片：最近一次播放的影片、分集与进度。
 */
data class ContinueWatchingItem(
    val videoId: String,
    val videoTitle: String,
    val coverUrl: String,
    val playerCode: String,
    val episodeNum: Int,
    val episodeName: String,
    val playPositionMs: Long,
    val durationMs: Long,
) {
    /** 已播放比例（0..1）；时长未知时为 0。 */
    val playProgress: Float
        get() = if (durationMs > 0) playPositionMs.toFloat() / durationMs else 0f
}
