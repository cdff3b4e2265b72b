/*
 * Holds the message-center screen's two session lists: the fixed grid and the dynamic list.
 */
package com.yy.myuko.shared.presentation.screen.msg

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.notification.model.SessionOverview

@Stable
data class MsgCenterUiState(
    val grid: List<SessionOverview>,
    val dynamic: List<SessionOverview>,
)
