/*
 * Handles a successful email binding. One state copy turns off the binding dialog flag and turns
 * on shouldCheckEmailGate, so the primary device change resumes at the email gate.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * [BindEmailSuccess] 值转换器。
 */
internal class BindEmailSuccessReducer {

    /**
     * The action's contents are not read; only its arrival matters.
     */
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.BindEmailSuccess,
    ): ChangedState<DeviceManageState> =
        state.mutate { completeEmailBinding(this) }

    private companion object {
        /** 关闭邮箱绑定弹窗，继续变更主设备流程。 */
        fun completeEmailBinding(state: DeviceManageState): DeviceManageState =
            state.copy(
                shouldOpenEmailBinding = false,
                shouldCheckEmailGate = true,
            )
    }
}
