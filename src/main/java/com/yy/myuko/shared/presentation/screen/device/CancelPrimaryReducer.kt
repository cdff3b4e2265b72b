/*
 * Handles cancelling a primary device change. The confirm dialog flag goes off and the selected
 * device is cleared, so no later step has a target device.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * [CancelChangePrimary] 值转换器。
 */
internal class CancelPrimaryReducer {

    /**
     * Nothing carried by the action is read here.
     */
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.CancelChangePrimary,
    ): ChangedState<DeviceManageState> =
        state.mutate { cancelPrimaryChange(this) }

    private companion object {
        /** 取消主设备变更，关闭确认弹窗并清除选中设备。 */
        fun cancelPrimaryChange(state: DeviceManageState): DeviceManageState =
            state.copy(showPrimaryConfirm = false, selectedDevice = null)
    }
}
