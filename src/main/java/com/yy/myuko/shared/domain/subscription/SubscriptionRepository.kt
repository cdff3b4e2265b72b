/*
 * Subscribes to or unsubscribes from a creator by numeric id, returning Unit or a
 * SubscriptionError.
 */
package com.yy.myuko.shared.domain.subscription

import arrow.core.Either
import com.yy.myuko.shared.domain.subscription.error.SubscriptionError

interface SubscriptionRepository {
    suspend fun subscribe(creatorId: Long): Either<SubscriptionError, Unit>

    suspend fun unsubscribe(creatorId: Long): Either<SubscriptionError, Unit>
}
