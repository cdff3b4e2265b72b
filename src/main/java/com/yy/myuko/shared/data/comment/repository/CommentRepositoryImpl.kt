package com.yy.myuko.shared.data.comment.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.comment.api.CommentApi
import com.yy.myuko.shared.data.comment.mapper.toDomain
import com.yy.myuko.shared.data.comment.model.CommentListRequest
import com.yy.myuko.shared.data.comment.model.CommentRepliesRequest
import com.yy.myuko.shared.data.comment.model.CommentReportRequest
import com.yy.myuko.shared.data.comment.model.CreateCommentRequest
import com.yy.myuko.shared.data.comment.model.MyCommentsRequest
import com.yy.myuko.shared.data.interaction.api.InteractionApi
import com.yy.myuko.shared.data.interaction.model.InteractionActionType
import com.yy.myuko.shared.data.interaction.model.InteractionTargetType
import com.yy.myuko.shared.data.report.toDomain
import com.yy.myuko.shared.domain.comment.repository.CommentLikeResult
import com.yy.myuko.shared.domain.comment.repository.CommentPage
import com.yy.myuko.shared.domain.comment.repository.CommentRepository
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * [CommentRepository] over the comment API; likes go through the interaction API (comment target).
 */
class CommentRepositoryImpl(
    private val commentApi: CommentApi,
    private val interactionApi: InteractionApi,
) : CommentRepository {

    /**
     * CommentPage gets the caller's page number, not one from the server, plus pageinfo total and
     * pages. Comments stay in the order the server sent them.
     */
    override suspend fun getComments(
        targetId: String,
        kind: Int,
        page: Int,
        pageSize: Int,
        sortType: CommentSortType,
    ): Either<DomainError, CommentPage> = commentApi.getComments(
        CommentListRequest(videoId = targetId, episodeNum = kind, page = page, pageSize = pageSize, sort = sortType.apiValue),
    ).map { data ->
        CommentPage(data.comments.map { it.toDomain() }, page, data.pageinfo.total, data.pageinfo.pages)
    }

    /**
     * Same paging shape as getComments, but it reads the replies list.
     */
    override suspend fun getCommentReplies(
        commentId: String,
        page: Int,
        pageSize: Int,
        sortType: CommentSortType,
    ): Either<DomainError, CommentPage> = commentApi.getCommentReplies(
        CommentRepliesRequest(commentId = commentId, page = page, pageSize = pageSize, sort = sortType.apiValue),
    ).map { data ->
        CommentPage(data.replies.map { it.toDomain() }, page, data.pageinfo.total, data.pageinfo.pages)
    }

    /**
     * All ids go to the server unchanged. The caller gets the comment the server returns, not one
     * built from these arguments.
     */
    override suspend fun createComment(
        targetId: String,
        kind: Int,
        content: String,
        parentId: String,
        rootId: String,
        replyToUserId: String,
        replyToCommentId: String,
    ): Either<DomainError, Comment> = commentApi.createComment(
        CreateCommentRequest(
            videoId = targetId,
            episodeNum = kind,
            content = content,
            parentId = parentId,
            rootId = rootId,
            replyToUserId = replyToUserId,
            replyToCommentId = replyToCommentId,
        ),
    ).map { it.toDomain() }

    override suspend fun deleteComment(commentId: String): Either<DomainError, Unit> =
        commentApi.deleteComment(commentId)

    override suspend fun getMyComments(page: Int, pageSize: Int): Either<DomainError, CommentPage> =
        commentApi.getMyComments(MyCommentsRequest(page = page, pageSize = pageSize)).map { data ->
            CommentPage(data.comments.map { it.toDomain() }, page, data.pageinfo.total, data.pageinfo.pages)
        }

    /**
     * Each bind stops at the first failure, so if the status read fails no like or unlike is sent.
     */
    override suspend fun likeComment(commentId: String): Either<DomainError, CommentLikeResult> = either {
        // A comment missing from statusMap, or mapped to false, counts as not liked.
        val liked = interactionApi.getLikedStatus(listOf(commentId), InteractionTargetType.COMMENT)
            .bind().statusMap[commentId] == true
        // Example: statusMap {c1: true} gives UNLIKE for c1, while an empty map gives LIKE.
        val action = if (liked) InteractionActionType.UNLIKE else InteractionActionType.LIKE
        val result = interactionApi.operate(commentId, InteractionTargetType.COMMENT, action).bind()
        // voteStatus and likeCount come from the operate response, so they show the server's state
        // after the action.
        CommentLikeResult(result.voteStatus, result.likeCount)
    }

    /**
     * false becomes null through toRequestBlockAuthor, so the request only ever carries true or
     * null for blockAuthor.
     */
    override suspend fun reportComment(
        commentId: String,
        reasonType: String,
        reasonDetail: String,
        blockAuthor: Boolean,
    ): Either<DomainError, ContentReportResult> = commentApi.reportComment(
        CommentReportRequest(commentId, reasonType, reasonDetail, blockAuthor.toRequestBlockAuthor()),
    ).map { it.toDomain() }
}

/**
 * true yields true, but false yields null rather than false, so callers must accept null.
 */
fun Boolean.toRequestBlockAuthor(): Boolean? = if (this) true else null
