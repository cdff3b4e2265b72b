package com.yy.myuko.shared.data.home.local

data class HomeCachedVideoRow(
    private val position: Int,
    val videoId: Long,
    val title: String,
    val subTitle: String?,
    val coverUrl: String?,
    val posterUrl: String,
    val totalEpisodes: Int?,
    val currentEpisodes: Int?,
    val isFinished: Boolean?,
    val updateSchedule: String?,
    val customText: String?,
    val playCount: Int,
    val score: Double?,
    val tags: String,
    val badgeTagId: String?,
    val badgeTagName: String?,
    val badgeLevelId: String?,
)
