package com.yy.myuko.shared.domain.notification.model

/**
 * 消息中心：[grid] 为固定会话（顺序同 [NoticeSessionIds.fixedGrid]），[dynamic] 为其余会话。
 */
data class MsgCenterData(
    val grid: List<SessionOverview>,
    val dynamic: List<SessionOverview>,
)
