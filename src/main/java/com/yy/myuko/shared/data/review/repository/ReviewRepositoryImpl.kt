/*
 * Adapts the review API to the domain repository: each method builds a request model from its
 * arguments, awaits the matching ReviewApi call, and maps the response into a domain model. Every
 * call runs inside Arrow's either block, where bind() hands the API's DomainError straight back to
 * the caller and skips the mapping that follows. Along the way the methods normalise a few values,
 * such as blank strings, negative counts and false flags. The class keeps no state beyond the
 * injected ReviewApi, so its methods can be called in any order.
 */
package com.yy.myuko.shared.data.review.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.review.api.ReviewApi
import com.yy.myuko.shared.data.review.mapper.toApiValue
import com.yy.myuko.shared.data.review.mapper.toDomain
import com.yy.myuko.shared.data.review.mapper.toDomainOrFallback
import com.yy.myuko.shared.data.review.model.ReviewDeleteRequest
import com.yy.myuko.shared.data.review.model.ReviewLikeRequest
import com.yy.myuko.shared.data.review.model.ReviewListRequest
import com.yy.myuko.shared.data.review.model.ReviewReportRequest
import com.yy.myuko.shared.data.review.model.ReviewSubmitRequest
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.domain.review.model.ReviewLikeResult
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.ReviewSubmission
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview
import com.yy.myuko.shared.domain.review.model.VideoReviewPage
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

internal class ReviewRepositoryImpl(
    private val reviewApi: ReviewApi
) : ReviewRepository {
    override suspend fun getOverview(videoId: String): Either<DomainError, VideoReviewOverview> {
        return either {
            reviewApi.getSummary(videoId).bind().toDomain(videoId)
        }
    }

    override suspend fun getReviews(
        videoId: String,
        sortType: ReviewSortType,
        page: Int,
        size: Int
    ): Either<DomainError, VideoReviewPage> {
        return either {
            reviewApi.getReviewList(
                ReviewListRequest(
                    videoId = videoId,
                    sort = sortType.toApiValue(),
                    pageIndex = page,
                    pageSize = size
                )
            ).bind().toDomain(videoId = videoId, page = page, pageSize = size)
        }
    }

    override suspend fun submitReview(
        videoId: String,
        rating: ReviewRating,
        content: String?
    ): Either<DomainError, ReviewSubmission> {
        return either {
            // A null content is sent as an empty string, so the submit request never carries a
            // null content value.
            val data = reviewApi.submitReview(
                ReviewSubmitRequest(
                    videoId = videoId,
                    score = rating.score,
                    content = content.orEmpty()
                )
            ).bind()
            ReviewSubmission(
                review = data.review.toDomainOrFallback(
                    videoId = videoId,
                    fallbackRating = rating
                ).copy(isOwn = true),
                summary = data.summary.toDomain()
            )
        }
    }

    override suspend fun likeReview(
        reviewId: String,
        like: Boolean
    ): Either<DomainError, ReviewLikeResult> {
        return either {
            val data = reviewApi.likeReview(
                ReviewLikeRequest(
                    reviewId = reviewId,
                    action = if (like) "like" else "unlike"
                )
            ).bind()
            // A blank reviewId in the response falls back to the id that was requested. likeCount
            // is clamped at zero, so a reported -1 becomes 0 while 5 stays 5.
            ReviewLikeResult(
                reviewId = data.reviewId.ifBlank { reviewId },
                likeCount = data.likeCount.coerceAtLeast(0),
                isLiked = data.liked
            )
        }
    }

    override suspend fun deleteReview(
        reviewId: String,
        reason: String?
    ): Either<DomainError, ReviewSummaryUpdate> {
        return either {
            // A null, empty or whitespace-only reason, such as "  ", is sent as null. Only the
            // summary from the delete response is mapped and returned.
            reviewApi.deleteReview(
                ReviewDeleteRequest(
                    reviewId = reviewId,
                    reason = reason?.takeIf { it.isNotBlank() }
                )
            ).bind().summary.toDomain()
        }
    }

    override suspend fun reportReview(
        reviewId: String,
        reason: String,
        detail: String,
        block: Boolean
    ): Either<DomainError, ContentReportResult> {
        return either {
            // block.takeIf { it } yields true when block is true and null otherwise, so
            // blockAuthor is either true or null and never false.
            val data = reviewApi.reportReview(
                ReviewReportRequest(
                    reviewId = reviewId,
                    reasonType = reason,
                    reasonDetail = detail,
                    blockAuthor = block.takeIf { it }
                )
            ).bind()
            ContentReportResult(
                // Falls back to the "ok" flag when the response carries no explicit success value
                success = data.success ?: data.ok,
                reportStatus = data.reportStatus,
                blockStatus = data.blockStatus,
                blockFailReason = data.blockFailReason,
                blockedUserId = data.blockedUserId,
                targetType = data.targetType,
                targetId = data.targetId,
                targetAuthorId = data.targetAuthorId
            )
        }
    }
}
