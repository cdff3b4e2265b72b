package com.yy.myuko.shared.domain.favorite.model

/**
 * 收藏列表项 UI 模型
 */
data class FavoriteItem(
    val id: String,
    val targetId: String,
    val targetType: Int,
    val videoName: String,
    val coverUrl: String,
    val watchProgress: String,
    val watchEpisodeNum: Int?,
    val watchPlayerCode: String?,
    val typeItemName: String,
    val isOnline: Boolean,
    val createdAt: Long,
    val updateSchedule: String,
    val customText: String,
    val isFinished: Boolean,
    val totalEpisodes: Int,
    val currentEpisodes: Int,
)
