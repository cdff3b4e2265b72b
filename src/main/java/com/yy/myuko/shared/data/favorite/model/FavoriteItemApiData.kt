package com.yy.myuko.shared.data.favorite.model

import kotlinx.serialization.Serializable

/**
 * 收藏列表中的一条：收藏记录 ID、目标影片及其更新/观看进度信息；isOnline、isFinished 以 1 表示真。
 */
@Serializable
data class FavoriteItemApiData(
    val id: String = "",
    val targetId: String = "",
    val targetType: Int = 1,
    val videoName: String = "",
    val coverUrl: String = "",
    val watchProgress: String = "",
    val watchEpisodeNum: Int? = null,
    val watchPlayerCode: String? = null,
    val typeItemName: String = "",
    val isOnline: Int = 1,
    val createdAt: Long = 0L,
    val updateSchedule: String = "",
    val customText: String = "",
    val isFinished: Int = 0,
    val totalEpisodes: Int = 0,
    val currentEpisodes: Int = 0,
)
