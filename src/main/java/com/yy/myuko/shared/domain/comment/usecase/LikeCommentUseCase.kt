/*
 * Likes a comment by id through the repository and returns its CommentLikeResult, with failures
 * mapped to GenericError.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentLikeResult
import com.yy.myuko.shared.domain.comment.repository.CommentRepository

/**
 * 点赞评论 UseCase
 */
class LikeCommentUseCase(
    private val repository: CommentRepository
) {
    /**
     * Each call is one repository request, and no local state here records whether the comment was
     * already liked.
     */
    suspend operator fun invoke(commentId: String): Either<GenericError, CommentLikeResult> {
        return repository.likeComment(commentId).mapLeftGenericError()
    }
}
