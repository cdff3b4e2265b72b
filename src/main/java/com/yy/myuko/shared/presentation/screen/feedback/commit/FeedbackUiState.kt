/*
 * Feedback form state: offered and chosen types, typed content, a submitting flag and whether the
 * success dialog shows.
 */
package com.yy.myuko.shared.presentation.screen.feedback.commit

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.feedback.model.FeedbackType

@Stable
data class FeedbackUiState(
    val types: List<FeedbackType> = emptyList(),
    val selectedType: FeedbackType? = null,
    val content: String = "",
    val isSubmitting: Boolean = false,
    val showSuccessDialog: Boolean = false,
)
