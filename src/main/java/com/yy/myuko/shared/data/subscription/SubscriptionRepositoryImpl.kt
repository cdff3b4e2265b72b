/*
 * Both operations send the same toggle request, differing only in the status value. API errors are
 * mapped to SubscriptionError through toSubscriptionError, and success passes through as Unit.
 */
package com.yy.myuko.shared.data.subscription

import arrow.core.Either
import com.yy.myuko.shared.data.subscription.api.SubscriptionApi
import com.yy.myuko.shared.data.subscription.model.ToggleSubscriptionRequest
import com.yy.myuko.shared.domain.subscription.SubscriptionRepository
import com.yy.myuko.shared.domain.subscription.error.SubscriptionError
import com.yy.myuko.shared.domain.subscription.error.toSubscriptionError

/**
 * [SubscriptionRepository] over [SubscriptionApi]: status 1 subscribes, 0 unsubscribes.
 */
class SubscriptionRepositoryImpl(
    private val api: SubscriptionApi,
) : SubscriptionRepository {

    /**
     * Positional arguments: creator id, then the status, which is 1 here.
     */
    override suspend fun subscribe(creatorId: Long): Either<SubscriptionError, Unit> =
        api.toggleSubscription(ToggleSubscriptionRequest(creatorId, STATUS_SUBSCRIBED)).mapLeft { it.toSubscriptionError() }

    override suspend fun unsubscribe(creatorId: Long): Either<SubscriptionError, Unit> =
        api.toggleSubscription(ToggleSubscriptionRequest(creatorId, STATUS_UNSUBSCRIBED)).mapLeft { it.toSubscriptionError() }

    /**
     * The status codes sent in the toggle request body.
     */
    private companion object {
        const val STATUS_SUBSCRIBED = 1
        const val STATUS_UNSUBSCRIBED = 0
    }
}
