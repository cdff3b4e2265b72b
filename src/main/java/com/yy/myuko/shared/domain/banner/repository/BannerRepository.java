package com.yy.myuko.shared.domain.banner.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.banner.model.BannersResult;

import kotlin.coroutines.Continuation;

public interface BannerRepository {
    /**
     * This is a suspend function. A failure comes back as Left DomainError, and success comes back
     * as BannersResult.
     */
    Object getBanners(String placement, Continuation<? super Either<? extends DomainError, BannersResult>> continuation);
}
