package com.yy.myuko.shared.data.network.zhuque;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;

import kotlin.coroutines.Continuation;

public interface ZhuqueTransportConfigSource {
    /**
     * Suspending fetch whose result is the config data on success, otherwise a DomainError.
     */
    Object fetch(Continuation<? super Either<? extends DomainError, ZhuqueTransportConfigApiData>> continuation);
}
