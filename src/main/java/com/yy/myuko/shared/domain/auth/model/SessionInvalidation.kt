package com.yy.myuko.shared.domain.auth.model

/**
 * 会话被动失效的信号，由会话管理器发出、导航协调器消费后确认。
 */
data class SessionInvalidation(
    val reason: SessionInvalidationReason,
)
