/*
 * Handles dismissing the email binding dialog. The dialog flag goes off and the selected device is
 * cleared, so the pending primary change is dropped rather than resumed as on BindEmailSuccess.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * [DismissBindEmail] 值转换器。
 */
internal class DismissBindEmailReducer {

    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.DismissBindEmail,
    ): ChangedState<DeviceManageState> =
        state.mutate { dismissEmailBinding(this) }

    private companion object {
        /** 关闭邮箱绑定弹窗并清除选中设备。 */
        fun dismissEmailBinding(state: DeviceManageState): DeviceManageState =
            state.copy(selectedDevice = null, shouldOpenEmailBinding = false)
    }
}
