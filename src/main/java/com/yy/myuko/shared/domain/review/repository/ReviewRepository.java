package com.yy.myuko.shared.domain.review.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.report.ContentReportResult;
import com.yy.myuko.shared.domain.review.model.ReviewLikeResult;
import com.yy.myuko.shared.domain.review.model.ReviewRating;
import com.yy.myuko.shared.domain.review.model.ReviewSortType;
import com.yy.myuko.shared.domain.review.model.ReviewSubmission;
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate;
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview;
import com.yy.myuko.shared.domain.review.model.VideoReviewPage;

import kotlin.coroutines.Continuation;

/**
 * Review operations as Kotlin suspend functions; every result is an Either with DomainError on the
 * left.
 */
public interface ReviewRepository {
    Object getOverview(String videoId,
            Continuation<? super Either<? extends DomainError, VideoReviewOverview>> continuation);

    Object getReviews(String videoId,
            ReviewSortType reviewSortType,
            int page,
            int pageSize,
            Continuation<? super Either<? extends DomainError, VideoReviewPage>> continuation);

    Object submitReview(String videoId,
            ReviewRating reviewRating,
            String content,
            Continuation<? super Either<? extends DomainError, ReviewSubmission>> continuation);

    /**
     * Yields a ReviewSummaryUpdate rather than Unit, giving callers the changed summary after
     * removal.
     */
    Object deleteReview(String videoId,
            String reviewId,
            Continuation<? super Either<? extends DomainError, ReviewSummaryUpdate>> continuation);

    /**
     * The boolean liked gives the requested like state for reviewId.
     */
    Object likeReview(String reviewId,
            boolean liked,
            Continuation<? super Either<? extends DomainError, ReviewLikeResult>> continuation);

    /**
     * Report and optional user block share one call, selected by blockUser.
     */
    Object reportReview(String reviewId,
            String reason,
            String description,
            boolean blockUser,
            Continuation<? super Either<? extends DomainError, ContentReportResult>> continuation);
}
