/*
 * Serializable map of liked flags; an absent statusMap field decodes to an empty map.
 */
package com.yy.myuko.shared.data.interaction.model

import kotlinx.serialization.Serializable

@Serializable
data class InteractionLikedStatusResponse(
    val statusMap: Map<String, Boolean> = emptyMap(),
)
