/*
 * Holds the immutable UI state of a device management screen: the login device list, device
 * limits, online count, and the flags and pending values behind dialogs for changing the primary
 * device, email code verification, deleting and renaming. Getters derive the current device and
 * the display labels from that list.
 */
package com.yy.myuko.shared.presentation.screen.device

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.device.model.LoginDevice
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState

@Stable
data class DeviceManageState(
    val isLoading: Boolean = true,
    val devices: List<LoginDevice> = emptyList(),
    val maxDevices: Int = 5,
    val maxConcurrent: Int = 3,
    val onlineCount: Int = 0,
    val isOperating: Boolean = false,
    val pendingPrimaryDevice: LoginDevice? = null,
    val showChangePrimaryConfirm: Boolean = false,
    val showPrimaryVerifyDialog: Boolean = false,
    val showBindEmailDialog: Boolean = false,
    val primaryEmail: String? = null,
    val primaryEmailMask: String = "",
    val primaryVerifyCode: String = "",
    val sendCodeUiState: SendCodeUiState = SendCodeUiState.Ready.Idle,
    val isVerifyingPrimary: Boolean = false,
    val pendingDeleteDevice: LoginDevice? = null,
    val pendingRename: PendingRename? = null,
    val pendingEmailGate: Boolean = false,
) {
    /**
     * Takes the first device flagged isCurrent, and is null while the list is empty or no device
     * is flagged.
     */
    val currentDevice: LoginDevice? get() = devices.find { it.isCurrent }
    /**
     * False when there is no current device, because the null-safe comparison with true yields
     * false.
     */
    val isPrimaryView: Boolean get() = currentDevice?.isPrimary == true
    /**
     * Recomputed from devices.size on each read, so a list of two devices shows （2）.
     */
    val deviceCountText: String get() = "当前登录设备（${devices.size}）"
    val maxConcurrentText: String get() = "同时登录设备上限：$maxConcurrent 台"
}
