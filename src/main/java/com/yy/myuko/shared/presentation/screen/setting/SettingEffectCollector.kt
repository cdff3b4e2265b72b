/*
 * Consumes settings effects as a flow collector, sending logout to the injected login navigation
 * and turning cache and message effects into toasts.
 */
package com.yy.myuko.shared.presentation.screen.setting

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed

import kotlinx.coroutines.flow.FlowCollector

class SettingEffectCollector(
    private val toLogin: () -> Unit,
    private val toaster: Toaster,
) : FlowCollector<SettingEffect> {
    override suspend fun emit(value: SettingEffect) {
        // The when covers every case of the sealed interface, so adding an effect type stops
        // compiling until it is handled here.
        when (value) {
            SettingEffect.LoggedOut -> toLogin()
            SettingEffect.CacheCleared -> toaster.succeed("缓存清除成功")
            is SettingEffect.ShowMessage -> toaster.showSucceedIfTrue(value.text, value.succeed)
        }
    }
}
