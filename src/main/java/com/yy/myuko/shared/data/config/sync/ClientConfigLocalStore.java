package com.yy.myuko.shared.data.config.sync;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ClientConfigLocalStore {
    /**
     * Suspends, and reports failure as a DomainError in Either, with Unit on success.
     */
    Object activateOwner(String str, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    /**
     * The callback receives a LocalConfigSnapshot and suspends to return a LocalWriteDecision.
     */
    Object update(Function2<? super LocalConfigSnapshot, ? super Continuation<? super LocalWriteDecision>, ? extends Object> function2, Continuation<? super Either<? extends DomainError, Unit>> continuation);
}
