/*
 * Serializable request body carrying a video id and an integer status.
 */
package com.yy.myuko.shared.data.subscription.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleSubscriptionRequest(
    val videoId: Long,
    val status: Int
)
