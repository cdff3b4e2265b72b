/*
 * Closes the rating editor through clearEditor, except while a submission is running, when the
 * state is left as it is.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 关闭评分弹层：提交中不关闭 → [noChange]。
 */
internal suspend fun handleDismissEditor(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = with(state) spec@{
    // Keeps the editor open so an in-flight submit is not hidden.
    if (snapshot.isSubmitting) return@spec noChange()
    mutate {
        dismissEditor()
    }
}

/** 关闭评分弹层；提交中的情况已由 [handleDismissEditor] 提前短路。 */
private fun ReviewState.dismissEditor(): ReviewState {
    return clearEditor()
}
