package com.yy.myuko.shared.domain.notification.model

/**
 * 一页会话消息：会话头部、消息与分页总数。
 */
data class MessageListResult<out P : NoticePayload>(
    val context: SessionContext,
    val messages: List<Notice<P>>,
    val totalCount: Long,
    val totalPages: Int,
)
