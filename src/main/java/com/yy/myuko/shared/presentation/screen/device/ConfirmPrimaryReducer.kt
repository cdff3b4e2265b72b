/*
 * Handles confirming a new primary device by closing the confirm dialog and setting
 * shouldCheckEmailGate. OpenEmailBindingReducer sets that flag back to false when it runs.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * [ConfirmChangePrimary] 值转换器。
 */
internal class ConfirmPrimaryReducer {

    /**
     * selectedDevice is kept, unlike on cancel, so the device chosen in SetPrimaryReducer stays
     * the target.
     */
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.ConfirmChangePrimary,
    ): ChangedState<DeviceManageState> {
        // 关闭弹窗并继续变更主设备流程
        return state.mutate { confirmPrimaryChange(this) }
    }

    private companion object {
        /** 关闭新主设备确认弹窗，标记继续变更主设备流程。 */
        fun confirmPrimaryChange(state: DeviceManageState): DeviceManageState =
            state.copy(showPrimaryConfirm = false, shouldCheckEmailGate = true)
    }
}
