/*
 * Marks a whole session read through the repository; it exposes markSession rather than invoke, so
 * it is not called like a function.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError

/** 把会话内消息全部标为已读。 */
class MarkReadUseCase(
    private val repository: NotificationRepository,
) {
    suspend fun markSession(sessionId: String): Either<NotificationError, Unit> = repository.markSessionRead(sessionId)
}
