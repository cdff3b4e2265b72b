/*
 * Turns the two settings switches into ApplyMode effects without changing UI state: each handler
 * registered in init maps its action's flags to a DarkMode and posts it as an effect.
 */
package com.yy.myuko.shared.presentation.screen.setting

import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel

/// 设置页深色模式 VM，处理深色模式与跟随系统开关。
class DarkModeViewModel : AbsMviViewModel<DarkModeUiState, DarkModeAction, DarkModeEffect>() {

    override val initialState = DarkModeUiState

    init {
        // The dark switch picks Dark or Light directly, and asks for the notice only when the
        // action says follow-system was on.
        actionHandlers[DarkModeAction.SetDarkMode::class] = { act ->
            poseEffect(
                DarkModeEffect.ApplyMode(
                    mode = if (act.checked) DarkMode.Dark else DarkMode.Light,
                    notifyFollowSystemDisabled = act.isFollowSystem,
                )
            )
        }
        // Switching follow-system on gives System; switching it off keeps the current look, so
        // isActualDark true gives Dark.
        actionHandlers[DarkModeAction.SetFollowSystem::class] = { act ->
            poseEffect(
                DarkModeEffect.ApplyMode(
                    mode = if (act.checked) DarkMode.System else if (act.isActualDark) DarkMode.Dark else DarkMode.Light,
                    notifyFollowSystemDisabled = false,
                )
            )
        }
    }
}
