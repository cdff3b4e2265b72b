package com.yy.myuko.shared.domain.home.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.home.model.RecommendationResult;
import com.yy.myuko.shared.domain.home.model.VideoModulesResult;

import java.util.Set;

import kotlin.coroutines.Continuation;

public interface HomeRepository {
    Object getVideoModules(String channel, int page, int pageSize, Continuation<? super Either<? extends DomainError, VideoModulesResult>> continuation);

    /**
     * Takes a cursor as well as page and pageSize, unlike getVideoModules.
     */
    Object getRecommendations(String channel, int page, int pageSize, String cursor, Continuation<? super Either<? extends DomainError, RecommendationResult>> continuation);

    /**
     * Returns a set, so a video id appears at most once.
     */
    Object getAllCachedVideoIds(Continuation<? super Either<? extends DomainError, ? extends Set<Long>>> continuation);
}
