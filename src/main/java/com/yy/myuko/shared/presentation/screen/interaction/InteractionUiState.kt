/*
 * Holds the interaction screen's reply notices, its loading and error status, and the notice
 * currently being replied to, which is null when none is chosen.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload

@Stable
data class InteractionUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val messages: List<Notice<NoticePayload.Reply>> = emptyList(),
    val replyingTo: Notice<NoticePayload.Reply>? = null,
)
