/*
 * Actions of the feedback list: retry the first page, or load the next one.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list

sealed interface FeedbackListAction {
    data object Retry : FeedbackListAction

    data object LoadMore : FeedbackListAction
}
