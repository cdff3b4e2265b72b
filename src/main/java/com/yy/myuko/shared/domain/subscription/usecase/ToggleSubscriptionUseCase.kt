/*
 * Turns a single subscribe flag into the matching subscription repository call for one video and
 * returns that call's result unchanged.
 */
package com.yy.myuko.shared.domain.subscription.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.subscription.SubscriptionRepository
import com.yy.myuko.shared.domain.subscription.error.SubscriptionError

/**
 * 追剧 / 取消追剧（`video/subscribe`）。
 */
class ToggleSubscriptionUseCase(
    private val repository: SubscriptionRepository,
) {
    /**
     * True subscribes and false unsubscribes; nothing is stored here.
     */
    suspend operator fun invoke(videoId: Long, subscribe: Boolean): Either<SubscriptionError, Unit> =
        if (subscribe) repository.subscribe(videoId) else repository.unsubscribe(videoId)
}
