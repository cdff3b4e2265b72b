/*
 * Routes each skin-store effect from a flow into UI side effects: messages go to the toaster,
 * while mode-change confirmations and dark-mode switches are written into Compose state holders
 * supplied by the caller.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import androidx.compose.runtime.MutableState
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

/**
 * 皮肤商店效果收集器
 */
internal class SkinStoreEffectCollector(
    private val toaster: Toaster,
    private val darkModeState: MutableState<DarkMode>,
    private val modeChangeConfirmSkinsIdState: MutableState<String?>,
    private val modeChangeConfirmIsDarkState: MutableState<Boolean>,
) : FlowCollector<SkinStoreEffect> {
    override suspend fun emit(value: SkinStoreEffect) {
        when (value) {
            is SkinStoreEffect.ShowMessage -> toaster.show(value.message)
            is SkinStoreEffect.ShowModeChangeConfirm -> {
                // The id and the target dark flag live in separate holders, and each confirm
                // effect sets both together.
                modeChangeConfirmSkinsIdState.value = value.skinsId
                modeChangeConfirmIsDarkState.value = value.targetIsDark
            }
            is SkinStoreEffect.SwitchDarkMode -> darkModeState.value = value.darkMode
        }
    }
}
