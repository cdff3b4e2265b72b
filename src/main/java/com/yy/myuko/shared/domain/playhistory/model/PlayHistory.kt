package com.yy.myuko.shared.domain.playhistory.model

/**
 * 播放历史
 *
 * @param viewerKey 观看者键
 * @param videoId 视频代码
 * @param videoTitle 视频标题
 * @param videoName 视频名称
 * @param coverUrl 封面 URL
 * @param playerCode 播放器代码
 * @param episodeNum 集号
 * @param episodeName 剧集名称
 * @param playPositionMs 播放位置
 * @param durationMs 总时长
 * @param createdAt 创建时间
 * @param updatedAt 更新时间
 */
data class PlayHistory(
    val viewerKey: String,
    val videoId: String,
    val videoTitle: String,
    private val videoName: String = "",
    val coverUrl: String = "",
    val playerCode: String,
    val episodeNum: Int,
    val episodeName: String,
    val playPositionMs: Long,
    val durationMs: Long,
    val createdAt: Long,
    val updatedAt: Long
)
