/*
 * Holds a session header and its participants; sessionType and role are free strings with no
 * checks.
 */
package com.yy.myuko.shared.domain.notification.model

/**
 * 消息列表所属会话的头部信息。
 */
data class SessionContext(
    val sessionId: String,
    val sessionType: String,
    val sessionName: String,
    val participants: List<Participant>,
)

data class Participant(
    val id: String,
    val name: String,
    val avatar: String,
    val role: String,
)
