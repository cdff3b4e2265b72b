/*
 * Lists the intents the login-device management screen dispatches to its model: refreshing,
 * two-step removal, renaming, and a primary-device change with request, confirm and cancel steps
 * followed by e-mail code entry, sending and submitting. It also carries the two outcomes of the
 * bind-email dialog.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.yy.myuko.shared.domain.device.model.LoginDevice

/**
 * 登录设备管理页操作。
 */
sealed interface DeviceManageAction {
    data object Refresh : DeviceManageAction

    /** Asks to remove [device]; [ConfirmDelete] carries it out. */
    data class DeleteDevice(val device: LoginDevice) : DeviceManageAction

    data object ConfirmDelete : DeviceManageAction

    data class Rename(val deviceId: String, val newName: String) : PendingRename(), DeviceManageAction

    data class RequestSetPrimary(val device: LoginDevice) : DeviceManageAction

    data object ConfirmChangePrimary : DeviceManageAction

    data object CancelChangePrimary : DeviceManageAction

    data object BindEmailSuccess : DeviceManageAction

    data object DismissBindEmail : DeviceManageAction

    data class PrimaryVerifyCodeChanged(val code: String) : DeviceManageAction

    data object SendPrimaryVerifyCode : DeviceManageAction

    data object SubmitPrimaryVerifyCode : DeviceManageAction

    data object DismissPrimaryVerifyDialog : DeviceManageAction
}
