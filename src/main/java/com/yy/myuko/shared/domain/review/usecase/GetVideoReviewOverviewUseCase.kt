/*
 * Fetches the review overview for one video from ReviewRepository and turns repository failures
 * into ReviewOperationError after mapLeftGenericError.
 */
package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.toReviewOperationError
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

class GetVideoReviewOverviewUseCase(
    private val repository: ReviewRepository
) {
    /**
     * videoId goes to getOverview as given, with no blank check here, and a successful
     * VideoReviewOverview is returned as is.
     */
    suspend operator fun invoke(videoId: String): Either<ReviewOperationError, VideoReviewOverview> =
        when (val result = repository.getOverview(videoId).mapLeftGenericError()) {
            is Either.Left -> Either.Left(result.value.toReviewOperationError())
            is Either.Right -> Either.Right(result.value)
        }
}
