/*
 * Handles a request to make a device primary. A request made during an ongoing operation leaves
 * state unchanged, and so does a request for a device that is already primary, which also shows a
 * message. Otherwise the device is selected and the verify code is cleared. If another primary
 * device exists, a confirm dialog opens; if not, the email gate check is set directly.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.device.model.LoginDevice

/**
 * [RequestSetPrimary] 值转换器。
 *
 * 当前无其他主设备时不打开确认弹窗，直接继续变更主设备流程。
 */
internal class SetPrimaryReducer(
    private val viewModel: DeviceManageViewModel,
) {

    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.RequestSetPrimary,
    ): ChangedState<DeviceManageState> {
        // While busy, the request is ignored without any message.
        if (state.snapshot.isOperating) return state.noChange()
        val device: LoginDevice = action.device
        if (device.isPrimary) {
            viewModel.poseEffect(DeviceManageEffect.ShowMessage("当前设备已是主设备"))
            return state.noChange()
        }
        // The target itself is excluded by deviceId, so only another device's primary flag
        // triggers confirmation.
        val existingPrimary: LoginDevice? = state.snapshot.devices.firstOrNull { it.isPrimary && it.deviceId != device.deviceId }
        // For example, when no listed device is primary, confirmation is skipped.
        return if (existingPrimary == null) {
            state.mutate { selectDeviceForDirectPrimary(device, this) }
        } else {
            // 已有其他主设备 → 打开确认弹窗
            state.mutate {
                selectDeviceForPrimary(device, this)
            }
        }
    }

    private companion object {
        /** 选中目标设备并打开新主设备确认弹窗。 */
        fun selectDeviceForPrimary(device: LoginDevice, state: DeviceManageState): DeviceManageState =
            state.copy(
                selectedDevice = device,
                showPrimaryConfirm = true,
                primaryVerifyCode = "",
            )

        /** 选中目标设备，不打开确认弹窗，直接继续变更主设备流程。 */
        fun selectDeviceForDirectPrimary(device: LoginDevice, state: DeviceManageState): DeviceManageState =
            state.copy(selectedDevice = device, primaryVerifyCode = "", shouldCheckEmailGate = true)
    }
}
