/*
 * Holds invite screen state, starting as loading with no invite info, an empty code input and no
 * bind in progress.
 */
package com.yy.myuko.shared.presentation.screen.welfare.invite

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.welfare.model.InviteInfo

@Stable
data class InviteState(
    val isLoading: Boolean = true,
    val inviteInfo: InviteInfo? = null,
    val inviteCodeInput: String = "",
    val isBinding: Boolean = false,
)
