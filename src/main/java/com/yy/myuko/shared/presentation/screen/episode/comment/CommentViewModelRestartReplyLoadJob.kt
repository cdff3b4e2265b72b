/*
 * Runs one page load of replies for a root comment as a suspend function over a coroutine scope,
 * and merges the result into the view model's state. Both outcomes are dropped if the account
 * session captured at request time is no longer current. A failure shows a message only when
 * shouldSurfaceReplyLoadError agrees, and a page is applied only when canApplyReplyLoad accepts
 * the generation, root id and sort. The finally block then clears the loading flag and job
 * reference, but only for the load that is still the model's current one.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The generation and requestSession are captured when the load starts, so later checks can tell
 * whether a newer load or a different login has superseded this one.
 */
internal class CommentViewModelRestartReplyLoadJob(
    private val model: CommentViewModel,
    private val rootId: String,
    private val pageIndex: Int,
    private val sortBy: CommentSortType,
    private val generation: Long,
    private val requestSession: AccountSessionSnapshot,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The result is folded into either a failure branch or a success branch carrying the
            // page of replies.
            val result = model.getCommentRepliesUseCase(rootId, pageIndex, sortBy = sortBy)
            result.fold(
                ifLeft = {
                    if (!model.accountSessionTracker.isCurrent(requestSession, model.authRepository.loginState.value)) return@fold
                    if (model.shouldSurfaceReplyLoadError(generation, rootId, sortBy)) {
                        // The message is sent as a one-off effect instead of being stored in
                        // state.
                        model.tryPoseEffect(CommentEffect.ShowMessage("加载回复失败"))
                    }
                },
                ifRight = { page ->
                    if (!model.accountSessionTracker.isCurrent(requestSession, model.authRepository.loginState.value)) return@fold
                    val appendReplies = pageIndex > 1
                    model.updateState { current ->
                        if (!model.canApplyReplyLoad(generation, rootId, sortBy)) return@updateState current
                        // Replies are filtered using the current user id held in state at the
                        // moment the update runs, not at request time.
                        val newReplies = model.withoutBlockedAuthors(page.comments, current.currentUserId)
                        // The server total is reduced by the replies hidden on this page. For
                        // example, total 25 with 2 of 10 replies removed gives 23. The floor keeps
                        // the count at 0 or above.
                        val blockedReplyCount = page.comments.size - newReplies.size
                        val effectiveReplyCount = (page.total - blockedReplyCount).coerceAtLeast(0)
                        // replyCurrentPage is pageIndex when appending and 1 otherwise.
                        // hasMoreReplies compares pageIndex with the page count, so page 2 of 3
                        // gives true and page 3 of 3 gives false.
                        current.copy(
                            comments = current.comments.map { comment ->
                                if (comment.id == rootId) {
                                    // distinctBy keeps the first occurrence, so replies already
                                    // shown win over copies of the same id from the new page.
                                    val updatedReplies = if (appendReplies) {
                                        (comment.replies + newReplies).distinctBy { reply -> reply.id }
                                    } else {
                                        // Any pageIndex of 1 or less replaces the list instead of
                                        // appending to it.
                                        newReplies
                                    }
                                    comment.copy(
                                        replyCount = effectiveReplyCount,
                                        replies = updatedReplies,
                                    )
                                } else comment
                            },
                            detailComment = current.detailComment?.let { detail ->
                                if (detail.id == rootId) {
                                    // The open detail comment gets the same merge as the list
                                    // entry, so both views show the same replies and count.
                                    val updatedReplies = if (appendReplies) {
                                        (detail.replies + newReplies).distinctBy { reply -> reply.id }
                                    } else {
                                        newReplies
                                    }
                                    detail.copy(
                                        replyCount = effectiveReplyCount,
                                        replies = updatedReplies,
                                    )
                                } else detail
                            },
                            replyCurrentPage = if (appendReplies) pageIndex else 1,
                            hasMoreReplies = pageIndex < page.pages,
                        )
                    }
                },
            )
        } finally {
            // Jobs are compared by identity. This stops a load that was replaced or cancelled from
            // clearing the loading state of the newer load.
            val isCurrentJob = scope.coroutineContext[Job] === model.replyLoadJob
            // Only the reply load that is still active clears the loading flag and its job reference.
            if (model.replyLoadGeneration == generation && isCurrentJob) {
                model.updateState { resetState(it) }
                model.replyLoadJob = null
            }
        }
    }

    companion object {
        /**
         * Only the loading flag is reset; replies, paging and counts are kept.
         */
        fun resetState(state: CommentState): CommentState = state.copy(
            isLoadingReplies = false,
        )
    }
}
