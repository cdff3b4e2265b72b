/*
 * Serializable engagement-count bodies: the request lists video ids as strings, and the response
 * holds per-video like and favorite counts that default to zero; an absent items list decodes as
 * empty.
 */
package com.yy.myuko.shared.data.engagement.model

import kotlinx.serialization.Serializable

/** POST /video/engagement-counts 请求体。 */
@Serializable
data class EngagementCountRequest(
    val videoIds: List<String>,
)

@Serializable
data class EngagementCountApiData(
    val items: List<EngagementCountApiItem> = emptyList(),
)

@Serializable
data class EngagementCountApiItem(
    val videoId: String,
    val likeCount: Long = 0L,
    val favoriteCount: Long = 0L,
)
