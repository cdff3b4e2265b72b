/*
 * Acts as the email gate before primary device verification. It asks the view model for the
 * current email. If there is none, it opens the binding dialog. Otherwise it stores the email and
 * its masked form and shows the verify step. Both branches clear shouldCheckEmailGate.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 邮箱门禁值转换器。
 *
 * 解析当前邮箱：无邮箱时打开邮箱绑定弹窗，否则回填邮箱并进入主设备校验。
 */
internal class OpenEmailBindingReducer(
    private val viewModel: DeviceManageViewModel,
) {

    suspend operator fun invoke(
        state: ChangeableState<DeviceManageState>,
    ): ChangedState<DeviceManageState> {
        // No action is passed in; this suspend call is the only input.
        val email: String? = viewModel.resolveCurrentEmailForGate()
        // A null, empty or whitespace-only email counts as missing; for example, "  " opens the
        // binding dialog.
        return if (email.isNullOrBlank()) {
            // 无已绑定邮箱 → 打开绑定弹窗（等待用户输入）
            state.mutate { openEmailBinding(this) }
        } else {
            // 已有邮箱 → 回填邮箱并进入校验
            state.mutate { applyEmailAndMask(email, viewModel, this) }
        }
    }

    private companion object {
        /** 打开邮箱绑定弹窗并结束门禁检查。 */
        fun openEmailBinding(state: DeviceManageState): DeviceManageState =
            state.copy(shouldOpenEmailBinding = true, shouldCheckEmailGate = false)

        /** 回填邮箱与掩码邮箱，进入主设备校验并结束门禁检查。 */
        fun applyEmailAndMask(email: String, viewModel: DeviceManageViewModel, state: DeviceManageState): DeviceManageState =
            state.copy(
                showPrimaryVerify = true,
                userEmail = email,
                maskedUserEmail = viewModel.maskEmail(email),
                shouldCheckEmailGate = false,
            )
    }
}
