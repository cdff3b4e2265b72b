/*
 * Toggles a like with an optimistic update. The current liked flag is read from the comment tree
 * or the detail comment, a transform built from it is applied to both, and then the like request
 * runs. On success, the server's like state is applied to the latest state. On failure, a
 * transform built from the opposite flag reverses the change.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import arrow.core.Either

internal class ToggleLikeHandler(private val viewModel: CommentViewModel) {
    suspend operator fun invoke(action: CommentAction.ToggleLike) {
        if (!viewModel.requireLoggedIn()) return

        val previousState = viewModel.state.value
        // Looks in the comment list first, then in the detail comment; an id found in neither
        // counts as not liked.
        val liked = previousState.comments.findCommentById(action.commentId)?.isLiked
            ?: previousState.detailComment?.let { detail ->
                listOf(detail).findCommentById(action.commentId)?.isLiked
            }
            ?: false
        // This is built from the flag before the request; the rollback below uses the same factory
        // with the negated flag.
        val transform = viewModel.createOptimisticLikeTransform(liked)

        // Optimistic update based on the snapshot taken before the request
        val optimisticComments = viewModel.updateCommentTree(
            comments = previousState.comments,
            commentId = action.commentId,
            transform = transform,
        )
        val optimisticDetailComment = viewModel.updateDetailComment(
            comment = previousState.detailComment,
            commentId = action.commentId,
            transform = transform,
        )
        // The list and the detail comment are written in one update, so both show the same like at
        // once.
        viewModel.updateState {
            copy(
                comments = optimisticComments,
                detailComment = optimisticDetailComment,
            )
        }

        when (val result = viewModel.likeCommentUseCase(action.commentId)) {
            is Either.Right -> {
                val likeState = result.value
                val serverTransform = viewModel.createServerLikeTransform(likeState)

                // This reads the state again instead of the snapshot, so changes made while the
                // request ran are kept.
                val serverComments = viewModel.updateCommentTree(
                    comments = viewModel.state.value.comments,
                    commentId = action.commentId,
                    transform = serverTransform,
                )
                val serverDetailComment = viewModel.updateDetailComment(
                    comment = viewModel.state.value.detailComment,
                    commentId = action.commentId,
                    transform = serverTransform,
                )
                viewModel.updateState {
                    copy(
                        comments = serverComments,
                        detailComment = serverDetailComment,
                    )
                }
            }

            is Either.Left -> {
                val error = result.value
                // Roll back the optimistic update
                val rollbackTransform = viewModel.createOptimisticLikeTransform(!liked)
                viewModel.updateState {
                    // The like change is reversed on the latest state, so other changes are kept.
                    copy(
                        comments = viewModel.updateCommentTree(
                            comments = comments,
                            commentId = action.commentId,
                            transform = rollbackTransform,
                        ),
                        detailComment = viewModel.updateDetailComment(
                            comment = detailComment,
                            commentId = action.commentId,
                            transform = rollbackTransform,
                        ),
                    )
                }
            }
        }
    }
}
