/*
 * Carries a sign-in call's result: whether it succeeded, the reward amount and the new sign-day
 * count.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/**
 * If the message is absent from the JSON, it defaults to an empty string.
 */
@Serializable
data class SignInResponseApiData(
    val success: Boolean,
    val message: String = "",
    val rewardAmount: Long,
    val newSignDays: Int
)
