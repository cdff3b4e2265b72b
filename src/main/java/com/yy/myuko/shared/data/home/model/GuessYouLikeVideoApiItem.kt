/*
 * Holds one video record decoded from JSON with kotlinx.serialization, with nested tag and player
 * lists carried alongside the flat metadata fields.
 */
package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and title have no defaults, so decoding fails when either key is absent; any other
 * missing key falls back to an empty string, zero or an empty list. The JSON key playerName is
 * read into playerCode.
 */
@Serializable
data class GuessYouLikeVideoApiItem(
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
    val isFinished: Int = 0,
    val updateSchedule: String = "",
    val customText: String = "",
    val playCount: Int = 0,
    val collectCount: Int = 0,
    val score: Double = 0.0,
    val weight: Int = 0,
    val scoreCount: Int = 0,
    val status: Int = 0,
    val vipLevel: Int = 0,
    val quality: String = "",
    val isHot: Int = 0,
    val isRecommend: Int = 0,
    val isExclusive: Int = 0,
    val sortOrder: Int = 0,
    val keywords: String = "",
    val tags: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    @SerialName("playerName")
    val playerCode: String = "",
    val tagList: List<VideoTagApi> = emptyList(),
    val player: List<PlayerInfo> = emptyList(),
)
