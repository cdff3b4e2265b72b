/*
 * Sends a like flag for one review to ReviewRepository and returns its ReviewLikeResult, with
 * failures mapped to ReviewOperationError.
 */
package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.toReviewOperationError
import com.yy.myuko.shared.domain.review.model.ReviewLikeResult
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

class LikeVideoReviewUseCase(
    private val repository: ReviewRepository
) {
    /**
     * The like flag is forwarded untouched to likeReview. Any repository error passes through
     * mapLeftGenericError before toReviewOperationError, so callers only ever see
     * ReviewOperationError on the left.
     */
    suspend operator fun invoke(reviewId: String, like: Boolean): Either<ReviewOperationError, ReviewLikeResult> =
        when (val result = repository.likeReview(reviewId, like).mapLeftGenericError()) {
            is Either.Left -> Either.Left(result.value.toReviewOperationError())
            is Either.Right -> Either.Right(result.value)
        }
}
