/*
 * Deletes a review through ReviewRepository and returns the resulting ReviewSummaryUpdate. A
 * failure is first normalized by mapLeftGenericError and then converted to ReviewOperationError.
 */
package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.toReviewOperationError
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

class DeleteVideoReviewUseCase(
    private val repository: ReviewRepository
) {
    /**
     * The when re-wraps each side of the result: a Left goes through toReviewOperationError, and a
     * Right passes through unchanged.
     */
    suspend operator fun invoke(videoId: String, reviewId: String): Either<ReviewOperationError, ReviewSummaryUpdate> =
        when (val result = repository.deleteReview(reviewId, null).mapLeftGenericError()) {
            is Either.Left -> Either.Left(result.value.toReviewOperationError())
            is Either.Right -> Either.Right(result.value)
        }
}
