/*
 * Posts a new comment for the current video and episode once the user is logged in. A failure is
 * shown as a message. On success, the enriched comment is put first in the list and the total
 * count goes up by one.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import arrow.core.Either

internal class PostCommentHandler(private val viewModel: CommentViewModel) {
    suspend operator fun invoke(action: CommentAction.PostComment) {
        if (!viewModel.requireLoggedIn()) return

        val state = viewModel.state.value

        when (val result = viewModel.postCommentUseCase(state.videoId, state.episodeNum, action.content)) {
            is Either.Left -> {
                val error = result.value
                viewModel.poseEffect(CommentEffect.ShowMessage(error.message))
            }

            is Either.Right -> {
                // After membership enrichment, the display name is replaced with a fixed literal.
                val comment = viewModel.enrichPostedCommentMembershipUseCase(result.value).copy(userName = "\u6211")
                viewModel.updateState {
                    copy(
                        comments = listOf(comment) + comments,
                        totalCount = totalCount + 1,
                    )
                }
            }
        }
    }
}
