/*
 * Submits a pending rename through the view model and folds the result back into state. The rename
 * is read from the state snapshot and sent with renameDevice. A message effect is posted for
 * either outcome, and both outcomes end the operation and clear pendingRename.
 */
package com.yy.myuko.shared.presentation.screen.device

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.device.error.DeviceError

/**
 * 待提交改名的处理器。
 *
 * 无待提交改名时不变更状态；成功时提示并更新设备名称，失败时提示错误信息。
 */
internal class RenameResultReducer(private val viewModel: DeviceManageViewModel) {

    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
    ): ChangedState<DeviceManageState> {
        // Without a pending rename, nothing is sent and the state is unchanged.
        val pending: PendingRename = state.snapshot.pendingRename ?: return state.noChange()
        return when (val result: Either<DeviceError, Unit> = viewModel.renameDevice(pending)) {
            is Either.Left -> {
                // On failure, the device list keeps its old names.
                viewModel.poseEffect(DeviceManageEffect.ShowMessage(result.value.message))
                state.mutate { resetState() }
            }
            is Either.Right -> {
                viewModel.poseEffect(DeviceManageEffect.ShowMessage("设备名称已更新"))
                // Every device whose deviceId matches gets the new name; all other devices are
                // left as they are.
                state.mutate { refreshDevices(pending) }
            }
        }
    }

    private companion object {
        /** 结束改名操作并清除待提交改名。 */
        fun DeviceManageState.resetState(): DeviceManageState =
            this.copy(isOperating = false, pendingRename = null)

        /** 将新名称写入对应设备，结束改名操作并清除待提交改名。 */
        fun DeviceManageState.refreshDevices(pending: PendingRename): DeviceManageState =
            this.copy(
                devices = devices.map { if (it.deviceId == pending.deviceId) it.copy(deviceName = pending.newName) else it },
                isOperating = false,
                pendingRename = null,
            )
    }
}
