/*
 * Carries one serializable review record: the author's display fields, the rating, the text,
 * timestamps, like state and a list of UserTitleApiData entries.
 */
package com.yy.myuko.shared.data.review.model

import com.yy.myuko.shared.data.user.model.UserTitleApiData
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional and fills
 * absent keys with zero, false or empty values instead of failing the decode.
 */
@Serializable
data class ReviewApiItem(
    val reviewId: String = "",
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val badge: String = "",
    val star: Int = 0,
    val score: Double = 0.0,
    val scoreLabel: String = "",
    val content: String = "",
    val createUnix: Long = 0L,
    val likeCount: Long = 0L,
    val liked: Boolean = false,
    val mine: Boolean = false,
    val userTitles: List<UserTitleApiData> = emptyList(),
)
