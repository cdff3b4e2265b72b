package com.yy.myuko.shared.domain.review.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.toReviewOperationError
import com.yy.myuko.shared.domain.review.repository.ReviewRepository

class ReportVideoReviewUseCase(
    private val repository: ReviewRepository
) {
    /**
     * reason, detail and block are forwarded without validation, so a blank reason still reaches the
     * repository. Failures become ReviewOperationError, and the ContentReportResult passes through
     * unchanged.
     */
    suspend operator fun invoke(
        reviewId: String,
        reason: String,
        detail: String,
        block: Boolean
    ): Either<ReviewOperationError, ContentReportResult> =
        when (val result = repository.reportReview(reviewId, reason, detail, block).mapLeftGenericError()) {
            is Either.Left -> Either.Left(result.value.toReviewOperationError())
            is Either.Right -> Either.Right(result.value)
        }
}
