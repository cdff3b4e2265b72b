/*
 * One-off events for the feedback form: a message with a success flag, a warning, or going back.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit

sealed interface FeedbackEffect {
    data class ShowMessage(val text: String, val succeed: Boolean) : FeedbackEffect
    data class ShowWarning(val text: String) : FeedbackEffect
    data object NavigateBack : FeedbackEffect
}
