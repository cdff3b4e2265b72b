package com.yy.myuko.shared.data.video.model

import com.yy.myuko.shared.data.home.model.VideoTagApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 视频基础信息 API 数据项。
 */
@Serializable
data class VideoInfoApiItem(
    val id: String,
    val title: String,
    val subTitle: String = "",
    val alias: String = "",
    val categoryId: String = "",
    val categoryName: String = "",
    val types: String = "",
    val area: String = "",
    val language: String = "",
    val year: Int = 0,
    val director: String = "",
    val actors: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val posterUrl: String = "",
    val totalEpisodes: Int = 0,
    val currentEpisodes: Int = 0,
    @SerialName("isFinished") val isFinished: Int = 0,
    val updateSchedule: String = "",
    val customText: String = "",
    val playCount: Long = 0,
    val collectCount: Long = 0,
    val score: Double = 0.0,
    val weight: Int = 0,
    val scoreCount: Long = 0,
    val status: Int = 0,
    val vipLevel: Int = 0,
    val quality: String = "",
    val isHot: Int = 0,
    val isRecommend: Int = 0,
    val isExclusive: Int = 0,
    val sortOrder: Int = 0,
    val keywords: String = "",
    val tags: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    @SerialName("playerName") val playerCode: String = "",
    val tagList: List<VideoTagApi> = emptyList(),
    val player: List<VideoPlayerInfo> = emptyList(),
    val aspectRatio: String? = null,
    val autoPlay: Int = 1,
)
