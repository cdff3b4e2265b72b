/*
 * Checks the rating and text locally, then submits through ReviewRepository and maps any failure
 * to ReviewSubmitError. The local checks run first, so invalid input never reaches the repository.
 */
package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.raise.ensure
import arrow.core.raise.ensureNotNull
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.review.error.ReviewSubmitError
import com.yy.myuko.shared.domain.review.error.isAuthenticationFailure
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSubmission
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

/**
 * 提交（或更新）自己的评分与短评。必须选了星级；短评去掉首尾空白后不超过 [MAX_CONTENT_LENGTH] 字，空则不带短评。
 */
class SubmitVideoReviewUseCase(
    private val repository: ReviewRepository,
) {
    suspend operator fun invoke(
        videoId: String,
        rating: ReviewRating?,
        content: String,
    ): Either<ReviewSubmitError, ReviewSubmission> = either {
        ensureNotNull(rating) { ReviewSubmitError.MissingRating }
        val text = content.trim()
        // Checked after trimming, and length counts UTF-16 units, so an input of 500 characters
        // plus five padding spaces passes, while some emoji count as two.
        ensure(text.length <= MAX_CONTENT_LENGTH) { ReviewSubmitError.ContentTooLong(MAX_CONTENT_LENGTH) }
        // Empty trimmed text is sent as null, meaning a rating without text. Failures go from
        // DomainError to GenericError to ReviewSubmitError, and login failures become
        // AuthenticationRequired.
        repository.submitReview(videoId, rating, text.ifEmpty { null })
            .mapLeftGenericError()
            .mapLeft { error ->
                if (error.isAuthenticationFailure()) ReviewSubmitError.AuthenticationRequired else ReviewSubmitError.Failed(error.message)
            }
            .bind()
    }

    companion object {
        const val MAX_CONTENT_LENGTH = 500
    }
}
