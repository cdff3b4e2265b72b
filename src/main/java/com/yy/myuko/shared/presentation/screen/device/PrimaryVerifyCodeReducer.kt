/*
 * Normalises the typed primary verification code before it is stored in state.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * [PrimaryVerifyCodeChanged] 值转换器。
 */
internal class PrimaryVerifyCodeReducer {

    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
        action: DeviceManageAction.PrimaryVerifyCodeChanged,
    ): ChangedState<DeviceManageState> =
        state.mutate { filterVerifyCode(action, this) }

    /**
     * Non-digits are dropped first, then the result is cut to six characters. For example, "12a3
     * 4567" becomes "123456", and input with no digits becomes an empty string.
     */
    private companion object {
        /** 仅保留数字字符，最多 6 位。 */
        fun filterVerifyCode(action: DeviceManageAction.PrimaryVerifyCodeChanged, state: DeviceManageState): DeviceManageState =
            state.copy(primaryVerifyCode = action.code.filter(Char::isDigit).take(6))
    }
}
