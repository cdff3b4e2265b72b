/*
 * Carries out the pending device deletion through the view model's use case, posts a message
 * effect on either outcome, and then resets the confirmation state; only on success is the device
 * dropped from the list.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.device.model.LoginDevice

internal class DeviceManageSpecRemoveDevice(private val viewModel: DeviceManageViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
    ): ChangedState<DeviceManageState> {
        // With no pending device nothing happens: no use case call and no effect.
        val device = state.snapshot.pendingDeleteDevice ?: return state.noChange()
        return viewModel.deleteDeviceUseCase(device).fold(
            ifLeft = {
                viewModel.poseEffect(DeviceManageEffect.ShowMessage(it.message))
                state.mutate(clearPendingDelete())
            },
            ifRight = {
                viewModel.poseEffect(DeviceManageEffect.ShowMessage("已移除 ${device.deviceName}"))
                state.mutate(removeDevice(device))
            },
        )
    }
    /**
     * Used on failure, so the dialog closes but the device list stays as it was.
     */
    private fun clearPendingDelete(): DeviceManageStateReducer = {
        copy(
            showDeleteConfirm = false,
            pendingDeleteDevice = null,
        )
    }
    /**
     * Drops every entry whose id matches, for example ids [1, 2, 3] minus 2 gives [1, 3].
     */
    private fun removeDevice(device: LoginDevice): DeviceManageStateReducer = {
        copy(
            showDeleteConfirm = false,
            pendingDeleteDevice = null,
            devices = devices.filter { it.id != device.id },
        )
    }
}
