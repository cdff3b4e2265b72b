/*
 * Opens the reply input for logged-in users, carries the current target's previous actual target
 * into the new one, bumps a focus request counter and restarts the reply load from page 1 under
 * the new root with the current sort.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class ShowInputHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.ShowInput) {
        if (!viewModel.requireLoggedIn()) return
        // rootId is the whole current target context; the new target keeps that context's previous
        // actual target, not the context itself.
        val rootId = viewModel.state.value.replyTargetContext
        val target = action.replyTarget?.copy(
            previousActualTarget = rootId?.getPreviousActualTarget()
        )
        CommentLogger.d {
            "ShowInput: rootId=${target?.rootId}, parentId=${target?.parentId}, " +
                "replyToUserId=${target?.replyToUserId}, replyToUserName=${target?.replyToUserName}, " +
                "replyToCommentId=${target?.replyToCommentId}"
        }
        viewModel.updateState { state -> state.showReplyInputState(target) }
        val requestedRootId = target?.rootId
        if (!requestedRootId.isNullOrBlank()) {
            // Skipped when the target or its root is null or blank.
            viewModel.restartReplyLoad(
                rootId = requestedRootId,
                page = 1,
                sortBy = viewModel.state.value.replySortBy,
            )
        }
    }

    private fun CommentState.showReplyInputState(target: ReplyTargetContext?): CommentState =
        copy(
            replyInputVisible = true,
            inputFocusRequestCount = inputFocusRequestCount + 1L,
            replyTargetContext = target,
            detailNextPage = 1,
            detailHasMore = true,
        )
}
