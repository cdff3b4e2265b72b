package com.yy.myuko.shared.domain.engagement;

import arrow.core.Either;

import com.yy.myuko.shared.domain.engagement.error.EngagementError;
import com.yy.myuko.shared.domain.engagement.model.EngagementCount;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Resumes the continuation with either an EngagementError or the counts fetched for targetIds.
 */
public interface EngagementCountRepository {
    Object getCounts(List<String> targetIds, Continuation<? super Either<? extends EngagementError, ? extends List<EngagementCount>>> continuation);
}
