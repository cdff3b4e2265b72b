/*
 * Forwards a page request for the date-grouped subscription feed to the repository; unlike the
 * messages use case, page and size have no defaults and must be given.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedResult

/** 订阅追更，按日期分组，[page] 从 1 开始。 */
class GetSubscriptionFeedUseCase(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(page: Int, pageSize: Int): Either<NotificationError, SubscriptionFeedResult> =
        repository.getSubscriptionFeed(page, pageSize)
}
