/*
 * Opens the rating editor, prefilled from the user's own review. When logged out, it only calls
 * requestLogin and returns the state unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.review.model.VideoReview

internal suspend fun ReviewStateMachineSpec.handleOpenEditor(
    state: ChangeableState<ReviewState>,
    action: ReviewAction.OpenEditor,
): ChangedState<ReviewState> = with(state) spec@{
    val currentOwnReview = snapshot.ownReview
    // The login request is a side effect on the spec, and the editor stays closed.
    if (!snapshot.isLoggedIn) {
        requestLogin()
        return@spec noChange()
    }
    mutate {
        openEditor(action, currentOwnReview)
    }
}

private fun ReviewState.openEditor(
    action: ReviewAction.OpenEditor,
    ownReview: VideoReview?,
): ReviewState {
    return copy(
        isEditorOpen = true,
        isSubmitting = false,
        editorRating = action.preselectedRating ?: ownReview?.rating,
        editorContent = ownReview?.content.orEmpty(),
        editingReviewId = ownReview?.id,
        submitErrorMessage = null,
    )
}
