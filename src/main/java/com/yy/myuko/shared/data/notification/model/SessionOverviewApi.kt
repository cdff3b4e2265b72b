/*
 * Carries one session's summary for kotlinx.serialization; each field has a default, so missing
 * keys decode as empty strings or zero.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionOverviewApi(
    val sessionId: String = "",
    val category: String = "",
    val sessionName: String = "",
    val avatar: String = "",
    val unreadCount: Long = 0,
    val lastMessageContent: String = "",
    val lastMessageTime: Long = 0L,
)
