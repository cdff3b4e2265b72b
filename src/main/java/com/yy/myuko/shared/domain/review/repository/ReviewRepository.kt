/*
 * Contract for a video's reviews: the overview, sorted pages, submitting, deleting, liking and
 * reporting.
 */
package com.yy.myuko.shared.domain.review.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.domain.review.model.ReviewLikeResult
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.ReviewSubmission
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview
import com.yy.myuko.shared.domain.review.model.VideoReviewPage

interface ReviewRepository {
    suspend fun getOverview(videoId: String): Either<DomainError, VideoReviewOverview>

    /**
     * page and size are passed through as given.
     */
    suspend fun getReviews(
        videoId: String,
        sortType: ReviewSortType,
        page: Int,
        size: Int,
    ): Either<DomainError, VideoReviewPage>

    /**
     * content is nullable, so a rating may go without text; the result pairs the user's own review
     * with the new summary.
     */
    suspend fun submitReview(
        videoId: String,
        rating: ReviewRating,
        content: String?,
    ): Either<DomainError, ReviewSubmission>

    /**
     * Returns the updated summary so the caller can refresh the rating view without refetching the
     * overview.
     */
    suspend fun deleteReview(
        reviewId: String,
        reason: String?,
    ): Either<DomainError, ReviewSummaryUpdate>

    suspend fun likeReview(reviewId: String, like: Boolean): Either<DomainError, ReviewLikeResult>

    /**
     * block travels with the report as a separate flag.
     */
    suspend fun reportReview(
        reviewId: String,
        reason: String,
        detail: String,
        block: Boolean,
    ): Either<DomainError, ContentReportResult>
}
