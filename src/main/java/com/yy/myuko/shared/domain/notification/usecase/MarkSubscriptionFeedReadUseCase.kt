/*
 * Marks the whole subscription feed read through the repository; it takes no arguments and returns
 * the repository's Either unchanged.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError

/** 把订阅追更全部标为已读。 */
class MarkSubscriptionFeedReadUseCase(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(): Either<NotificationError, Unit> = repository.markSubscriptionFeedRead()
}
