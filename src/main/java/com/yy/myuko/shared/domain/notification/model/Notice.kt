package com.yy.myuko.shared.domain.notification.model

/**
 * 一条通知：[type] 为通知类别，[payload] 的具体类型随类别而定。
 */
data class Notice<out P : NoticePayload>(
    val id: String,
    val type: NoticeType,
    val isRead: Boolean,
    val createdAt: Long,
    val payload: P,
)
