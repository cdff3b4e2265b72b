/*
 * Passes through the repository's home session overview, grid plus dynamic sessions, returning any
 * NotificationError unchanged.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError
import com.yy.myuko.shared.domain.notification.model.MsgCenterData

/** 消息中心会话总览（固定网格 + 其余会话）。 */
class GetSessionsUseCase(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(): Either<NotificationError, MsgCenterData> = repository.getHomeSessions()
}
