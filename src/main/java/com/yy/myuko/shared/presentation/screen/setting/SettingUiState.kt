/*
 * Immutable settings screen state; the defaults describe a logged-out screen with an empty cache
 * size, no pending update and an idle update check.
 */
package com.yy.myuko.shared.presentation.screen.setting

import androidx.compose.runtime.Stable

import com.yy.myuko.business.hotplug.model.BaseUpdateResult

@Stable
data class SettingUiState(
    val isLoggedIn: Boolean = false,
    val isLoggingOut: Boolean = false,
    val cacheSize: String = "",
    val isClearCacheDialogVisible: Boolean = false,
    val pendingUpdate: BaseUpdateResult.UpdateAvailable? = null,
    val checkUpdateState: CheckUpdateState = CheckUpdateState.Idle,
    val isUpdating: Boolean = false,
)
