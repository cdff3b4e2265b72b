/*
 * Use case whose only dependency is a constructor-injected SubscriptionRepository.
 */
package com.yy.myuko.shared.domain.subscription.usecase

import com.yy.myuko.shared.domain.subscription.SubscriptionRepository

class GetMySubscriptionsUseCase(
    private val repository: SubscriptionRepository,
) {
}
