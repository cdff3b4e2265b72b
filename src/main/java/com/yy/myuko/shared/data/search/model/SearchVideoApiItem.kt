/*
 * Holds one video entry as decoded from a search response by kotlinx.serialization, with nested
 * tag and player lists typed by the home model classes; every property has a default, so a JSON
 * object that lacks any key still decodes, and id and title fall back to empty strings rather than
 * null.
 */
package com.yy.myuko.shared.data.search.model

import com.yy.myuko.shared.data.home.model.PlayerInfo
import com.yy.myuko.shared.data.home.model.VideoTagApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property playerCode is bound to the JSON key "playerName" through SerialName, so renaming
 * the Kotlin property does not change the wire format. Flag-like fields such as isFinished and
 * isHot are kept as nullable Int, not Boolean.
 */
@Serializable
data class SearchVideoApiItem(
    val id: String = "",
    val title: String = "",
    val subTitle: String? = null,
    val alias: String? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val types: String? = null,
    val area: String? = null,
    val language: String? = null,
    val year: Int? = null,
    val director: String? = null,
    val actors: String? = null,
    val description: String? = null,
    val coverUrl: String? = null,
    val posterUrl: String? = null,
    val totalEpisodes: Int? = null,
    val currentEpisodes: Int? = null,
    val isFinished: Int? = null,
    val updateSchedule: String? = null,
    val customText: String? = null,
    val playCount: Long? = null,
    val score: Float? = null,
    val scoreCount: Long? = null,
    val collectCount: Long? = null,
    val likeCount: Long? = null,
    val vipLevel: Int? = null,
    val quality: String? = null,
    val isHot: Int? = null,
    val isExclusive: Int? = null,
    val isRecommend: Int? = null,
    val coinPrice: Int? = null,
    val weight: Int? = null,
    val sortOrder: Int? = null,
    val status: Int? = null,
    val payType: Int? = null,
    val isVip: Int? = null,
    val tags: String? = null,
    val keywords: String? = null,
    @SerialName("playerName") val playerCode: String? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val highlightTitle: String? = null,
    val highlightMatch: String? = null,
    val tagList: List<VideoTagApi> = emptyList(),
    val player: List<PlayerInfo> = emptyList()
)
