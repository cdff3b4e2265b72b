/*
 * Contract for reading and clearing a pending session invalidation.
 */
package com.yy.myuko.shared.domain.auth

import com.yy.myuko.shared.domain.auth.model.SessionInvalidation
import kotlinx.coroutines.flow.StateFlow

/**
 * 会话失效信号：[pendingSessionInvalidation] 保留最近一次未确认的失效，确认后清空。
 */
interface AuthSessionEventRepository {
    /**
     * Null while nothing is waiting to be acknowledged.
     */
    val pendingSessionInvalidation: StateFlow<SessionInvalidation?>

    fun acknowledgeSessionInvalidation(invalidation: SessionInvalidation)
}
