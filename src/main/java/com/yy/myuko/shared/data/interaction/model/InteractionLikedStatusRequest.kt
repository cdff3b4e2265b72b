/*
 * Serializable request body asking the liked status of several targets of one type.
 */
package com.yy.myuko.shared.data.interaction.model

import kotlinx.serialization.Serializable

@Serializable
data class InteractionLikedStatusRequest(
    val targetIds: List<String>,
    val targetType: Int,
)
