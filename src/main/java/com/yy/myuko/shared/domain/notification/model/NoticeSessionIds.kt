/*
 * Lists the four fixed session ids in grid order; isFixedGrid is an exact, case-sensitive
 * membership check against that list.
 */
package com.yy.myuko.shared.domain.notification.model

/**
 * 固定会话的 id：消息中心顶部网格总是按此顺序显示这几个会话。
 */
object NoticeSessionIds {
    const val REPLY = "reply"
    const val LIKE = "like"
    const val SUBSCRIBE = "subscribe"
    const val SYSTEM = "system"

    val fixedGrid: List<String> = listOf(REPLY, LIKE, SUBSCRIBE, SYSTEM)

    fun isFixedGrid(sessionId: String): Boolean = sessionId in fixedGrid
}
