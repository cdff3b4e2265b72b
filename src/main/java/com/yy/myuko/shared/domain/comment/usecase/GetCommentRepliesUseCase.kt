/*
 * Fetches one page of replies to a comment from the repository, with hot ordering by default, and
 * maps repository errors to GenericError.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentPage
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.domain.comment.repository.CommentSortType

/**
 * 获取评论回复 UseCase
 */
class GetCommentRepliesUseCase(
    private val repository: CommentRepository
) {
    /**
     * The defaults are page 1 and 20 per page. Arguments pass through unchanged and page bounds
     * aren't checked here, so any range rules belong to the repository.
     */
    suspend operator fun invoke(
        commentId: String,
        page: Int = 1,
        pageSize: Int = 20,
        sortType: CommentSortType = CommentSortType.HOT
    ): Either<GenericError, CommentPage> {
        return repository.getCommentReplies(
            commentId = commentId,
            page = page,
            pageSize = pageSize,
            sortType = sortType
        ).mapLeftGenericError()
    }
}
