/*
 * Serializable request body naming one target, its type and an action code.
 */
package com.yy.myuko.shared.data.interaction.model

import kotlinx.serialization.Serializable

@Serializable
data class InteractionOperateRequest(
    val targetId: String,
    val targetType: Int,
    val actionType: Int,
)
