/*
 * Describes a conversation's context in a messages response. String fields default to empty, while
 * participants stays null when absent rather than becoming an empty list.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionContextApi(
    val sessionId: String = "",
    val sessionType: String = "",
    val sessionName: String = "",
    val participants: List<ParticipantApi>? = null,
)

@Serializable
data class ParticipantApi(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
    val role: String = "",
)
