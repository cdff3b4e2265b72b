/*
 * Holds the notification screen's loading flag, optional error text and list of system notices,
 * starting as loading with none.
 */
package com.yy.myuko.shared.presentation.screen.notification

import androidx.compose.runtime.Stable

import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload

@Stable
data class NotificationUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val messages: List<Notice<NoticePayload.System>> = emptyList()
)
