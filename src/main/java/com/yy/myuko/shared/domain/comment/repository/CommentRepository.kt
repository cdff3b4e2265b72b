/*
 * Declares the comment data operations; each call suspends and returns an Either whose Left is a
 * DomainError. Paged reads return a CommentPage, while writes return the created Comment, Unit, a
 * like result or a report result.
 */
package com.yy.myuko.shared.domain.comment.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * 评论：按目标（视频 + 集号）分页取评论与回复，发表、删除、点赞与举报。
 */
interface CommentRepository {
    /**
     * Returns top-level comments for a target, paged and ordered by sortType; replies come from
     * getCommentReplies using the comment id.
     */
    suspend fun getComments(
        targetId: String,
        kind: Int,
        page: Int,
        pageSize: Int,
        sortType: CommentSortType,
    ): Either<DomainError, CommentPage>

    suspend fun getCommentReplies(
        commentId: String,
        page: Int,
        pageSize: Int,
        sortType: CommentSortType,
    ): Either<DomainError, CommentPage>

    /** 发表评论；[parentId] 为 "0" 时是一级评论，否则是对 [rootId] 楼层的回复。 */
    suspend fun createComment(
        targetId: String,
        kind: Int,
        content: String,
        parentId: String,
        rootId: String,
        replyToUserId: String,
        replyToCommentId: String,
    ): Either<DomainError, Comment>

    /**
     * Only the comment id is needed here; no target or kind is passed.
     */
    suspend fun deleteComment(commentId: String): Either<DomainError, Unit>

    /** 当前用户自己发表的评论，新的在前。 */
    suspend fun getMyComments(page: Int, pageSize: Int): Either<DomainError, CommentPage>

    /** 切换点赞：未赞则点赞，已赞则取消；返回新的点赞状态与点赞数。 */
    suspend fun likeComment(commentId: String): Either<DomainError, CommentLikeResult>

    /**
     * The reason type, detail and blockAuthor flag travel with the report, and the outcome comes
     * back as a ContentReportResult.
     */
    suspend fun reportComment(
        commentId: String,
        reasonType: String,
        reasonDetail: String,
        blockAuthor: Boolean,
    ): Either<DomainError, ContentReportResult>
}
