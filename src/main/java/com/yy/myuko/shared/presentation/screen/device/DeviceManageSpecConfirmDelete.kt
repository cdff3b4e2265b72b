/*
 * Handles the confirm-delete action by opening the delete confirmation and remembering which
 * device it targets, so a later removal step can read that pending device from state.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class DeviceManageSpecConfirmDelete {
    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.ConfirmDelete,
    ): ChangedState<DeviceManageState> = state.mutate(applyConfirmDelete(action))
    private fun applyConfirmDelete(action: DeviceManageAction.ConfirmDelete): DeviceManageStateReducer = {
        copy(
            showDeleteConfirm = true,
            pendingDeleteDevice = action.device,
        )
    }
}
