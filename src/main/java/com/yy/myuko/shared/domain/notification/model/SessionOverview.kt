/*
 * Summary of one session: category, name, avatar, unread count, and its latest message content and
 * time.
 */
package com.yy.myuko.shared.domain.notification.model

/**
 * 会话总览摘要
 */
data class SessionOverview(
    val sessionId: String,
    val category: String,
    val sessionName: String,
    val avatar: String,
    val unreadCount: Long,
    val lastMessageContent: String,
    val lastMessageTime: Long,
) {
    companion object {
        /**
         * Placeholder for sessionId: category "broadcast", unread count and lastMessageTime zero,
         * other strings empty.
         */
        fun empty(sessionId: String) = SessionOverview(
            sessionId = sessionId,
            category = "broadcast",
            sessionName = "",
            avatar = "",
            unreadCount = 0,
            lastMessageContent = "",
            lastMessageTime = 0,
        )
    }
}
