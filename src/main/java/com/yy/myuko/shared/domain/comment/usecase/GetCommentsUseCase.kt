/*
 * Loads a page of comments for a target of a given kind and, on the first page only, moves pinned
 * comments ahead of the others.
 */
package com.yy.myuko.shared.domain.comment.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.comment.repository.CommentPage
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.domain.comment.repository.CommentSortType

/**
 * 获取评论列表 UseCase
 */
class GetCommentsUseCase(
    private val repository: CommentRepository
) {
    /**
     * The default page size is 10, smaller than the 20 used for replies.
     */
    suspend operator fun invoke(
        targetId: String,
        kind: Int,
        page: Int = 1,
        pageSize: Int = 10,
        sortType: CommentSortType = CommentSortType.HOT
    ): Either<GenericError, CommentPage> {
        return repository.getComments(
            targetId = targetId,
            kind = kind,
            page = page,
            pageSize = pageSize,
            sortType = sortType
        ).mapLeftGenericError().map { commentPage ->
            if (page != 1) {
                // Later pages keep the repository order, so pinned comments are moved only at the
                // head of the whole list.
                return@map commentPage
            }

            // partition is stable. For example, [A, T1, B, T2] with T1 and T2 pinned becomes [T1,
            // T2, A, B], and each group keeps its original order.
            val (topComments, normalComments) = commentPage.comments.partition { it.isTop }
            commentPage.copy(comments = topComments + normalComments)
        }
    }
}
