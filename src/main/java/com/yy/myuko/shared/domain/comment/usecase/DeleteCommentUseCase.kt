/*
 * Deletes one comment by id through the comment repository, mapping any failure to a GenericError
 * and returning Unit on success.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentRepository

/**
 * 删除评论 UseCase
 */
class DeleteCommentUseCase(
    private val repository: CommentRepository
) {
    suspend operator fun invoke(commentId: String): Either<GenericError, Unit> {
        return repository.deleteComment(commentId).mapLeftGenericError()
    }
}
