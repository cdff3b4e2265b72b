/*
 * Sends a comment report to the repository with the reason and block choice as given, and converts
 * the repository's error into a GenericError.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.domain.report.ContentReportResult

class ReportCommentUseCase(private val repository: CommentRepository) {
    /**
     * Only the error side is mapped; a successful ContentReportResult passes through unchanged.
     */
    suspend operator fun invoke(
        commentId: String,
        reasonType: String,
        reasonDetail: String,
        blockAuthor: Boolean,
    ): Either<GenericError, ContentReportResult> =
        repository.reportComment(commentId, reasonType, reasonDetail, blockAuthor).mapLeftGenericError()
}
