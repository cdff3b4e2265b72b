package com.yy.myuko.shared.data.playhistory.model

import kotlinx.serialization.Serializable

/**
 * 云端历史分页（history/list 的 data）；缺少 pageinfo 时总数与页数按 0 处理。
 */
@Serializable
data class PlayHistoryApiResponseData(
    val success: Boolean = true,
    val message: String = "",
    val playHistorys: List<PlayHistoryInfo> = emptyList(),
    val pageinfo: PlayHistoryPageInfo? = null,
)

/**
 * 上传一条播放进度（history/upload）。bangumiId 为影片 ID，episode 为集号；syncType 3 表示已看完。
 */
@Serializable
data class PlayHistorySyncRequest(
    val bangumiId: String,
    val episode: Int,
    val playProgress: Long,
    val totalDuration: Long,
    val firstPlayTime: Long,
    val videoSource: String,
    val videoWholeDuration: Long,
    val syncType: Int,
    val deviceId: String,
    val platform: String,
    val clientType: String,
    val appVersion: String,
)

/** history/upload 的 data：服务端记录 ID。 */
@Serializable
data class PlayHistoryUploadApiData(
    val success: Boolean = true,
    val message: String = "",
    val id: String = "",
)

/** 批量删除云端历史（按影片）的请求体。 */
@Serializable
data class PlayHistoryBatchDeleteRequest(
    val videoIds: List<String>,
)
