package com.yy.myuko.shared.domain.subscription;

import arrow.core.Either;

import com.yy.myuko.shared.domain.subscription.error.SubscriptionError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SubscriptionRepository {
    /**
     * Creators are addressed by a long id; both calls suspend and yield Unit or SubscriptionError.
     */
    Object subscribe(long creatorId,
            Continuation<? super Either<? extends SubscriptionError, Unit>> continuation);

    Object unsubscribe(long creatorId,
            Continuation<? super Either<? extends SubscriptionError, Unit>> continuation);
}
