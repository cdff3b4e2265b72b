/*
 * Loads one page of a video's reviews from ReviewRepository in the requested sort order and maps
 * failures to ReviewOperationError.
 */
package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.toReviewOperationError
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.VideoReviewPage
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

/**
 * Holds no state beyond the repository, so repeated calls with different pages share one instance.
 */
class GetVideoReviewsUseCase(
    private val repository: ReviewRepository
) {
    /**
     * page defaults to 1 and pageSize to 10, so a call with only videoId and sortType asks for the
     * first ten reviews. Neither value is range-checked here, so zero or negative numbers reach
     * getReviews unchanged.
     */
    suspend operator fun invoke(
        videoId: String,
        sortType: ReviewSortType,
        page: Int = 1,
        pageSize: Int = 10
    ): Either<ReviewOperationError, VideoReviewPage> =
        when (val result = repository.getReviews(videoId, sortType, page, pageSize).mapLeftGenericError()) {
            is Either.Left -> Either.Left(result.value.toReviewOperationError())
            is Either.Right -> Either.Right(result.value)
        }
}
