package com.yy.myuko.shared.domain.media.model

/**
 * 影片详情快照值模型。
 *
 * 字段（数值/集号均为 `Int?`）：
 * - videoId / title / subTitle / coverUrl / coverLocalPath
 * - description / score
 * - totalEpisodes / currentEpisodes / isFinished
 * - categoryName
 * - year / updateSchedule / customText
 * - defaultAspectRatio
 */
data class VideoDetailSnapshot(
    val videoId: Long,
    val title: String,
    val subTitle: String? = null,
    val coverUrl: String? = null,
    val coverLocalPath: String? = null,
    val description: String? = null,
    val score: Double? = null,
    val totalEpisodes: Int? = null,
    val currentEpisodes: Int? = null,
    val isFinished: Boolean? = null,
    val categoryName: String? = null,
    val year: Int? = null,
    val updateSchedule: String? = null,
    val customText: String? = null,
    val defaultAspectRatio: String? = null,
)
