/*
 * These are the actions the feedback form sends to its view model: choosing a type, editing the
 * text, submitting, and closing the success dialog.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit

import com.yy.myuko.shared.domain.feedback.model.FeedbackType

/**
 * 提交反馈页操作。
 */
sealed interface FeedbackAction {
    data class SelectType(val type: FeedbackType) : FeedbackAction
    data class UpdateContent(val content: String) : FeedbackAction
    data object Submit : FeedbackAction
    data object DismissDialog : FeedbackAction
}
