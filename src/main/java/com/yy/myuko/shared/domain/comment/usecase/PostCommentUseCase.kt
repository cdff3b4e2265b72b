/*
 * Creates a comment on a target through the repository and returns the created Comment, mapping
 * failures to GenericError.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * 发表评论 UseCase
 */
class PostCommentUseCase(
    private val repository: CommentRepository
) {
    /**
     * parentId, rootId, replyToUserId and replyToCommentId default to the string "0" rather than null, so the
     * repository always receives a non-null string for each of them.
     */
    suspend operator fun invoke(
        targetId: String,
        kind: Int,
        content: String,
        parentId: String = "0",
        rootId: String = "0",
        replyToUserId: String = "0",
        replyToCommentId: String = "0"
    ): Either<GenericError, Comment> {
        return repository.createComment(
            targetId = targetId,
            kind = kind,
            content = content,
            parentId = parentId,
            rootId = rootId,
            replyToUserId = replyToUserId,
            replyToCommentId = replyToCommentId
        ).mapLeftGenericError()
    }
}
