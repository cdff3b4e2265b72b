package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class DeviceManageSpecRename() {
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.Rename?,
    ): ChangedState<DeviceManageState> {
        // Only a null action is accepted here
        if (action != null) {
            throw ClassCastException()
        }
        return state.mutate(applyRename())
    }
    private fun applyRename(): DeviceManageStateReducer = {
        // No rename data is available without an action
        throw NullPointerException()
    }
}
