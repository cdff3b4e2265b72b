/*
 * Drives the skin store screen: it mirrors the active skin id from SkinsManager into state, loads
 * the skin list once at creation, and registers handlers for the three store actions. Applying a
 * skin whose supportedDarkMode disagrees with the current dark setting first emits a confirmation
 * effect. Only a matching skin or a ConfirmApplySkin action reaches applySkin. applySkin marks
 * state as switching, shows a loading toast, and on success emits a dark-mode effect taken from
 * the returned config.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.core.ui.foundation.widgets.toast.GlobalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.loading
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SkinStoreViewModel : AbsMviViewModel<SkinStoreState, Any, SkinStoreEffect>(), KoinComponent {

    private val skinsManager by inject<SkinsManager>()

    override val initialState: SkinStoreState = SkinStoreState()

    init {
        // Keeps collecting while backgroundScope is active; a null config clears currentSkinId.
        skinsManager.currentSkins.onEach { config ->
            updateState {
                copy(currentSkinId = config?.skinsId)
            }
        }.launchIn(backgroundScope)

        backgroundScope.launch {
            // Both branches set isLoading to false, so the screen leaves its loading state whether
            // or not the list arrives; a failure shows a message and nothing here retries the
            // load.
            skinsManager.getSkinsList().onSuccess { list ->
                updateState {
                    copy(skinsList = list, isLoading = false)
                }
            }.onFailure {
                updateState { copy(isLoading = false) }
                poseEffect(SkinStoreEffect.ShowMessage("加载失败，请重试"))
            }
        }
        actionHandlers.put(SkinStoreAction.ApplyDefaultTheme::class) { action: SkinStoreAction.ApplyDefaultTheme ->
            val mode = if (action.isDark) DarkMode.Dark else DarkMode.Light
            poseEffect(SkinStoreEffect.SwitchDarkMode(mode))
        }
        actionHandlers.put(SkinStoreAction.ApplySkin::class) { action: SkinStoreAction.ApplySkin ->
            val skin = state.value.skinsList.firstOrNull{
                it.skinsId == action.skinsId
            }
            skin?.run {
                // Any value other than "dark" counts as light: a "dark" skin with currentIsDark
                // false gives true != false, so a confirm effect with targetIsDark = true is
                // emitted.
                val supportDark = supportedDarkMode == "dark"
                if (supportDark != action.currentIsDark) {
                    // 模式不匹配，弹窗确认
                    poseEffect(
                        SkinStoreEffect.ShowModeChangeConfirm(
                            skinsId = action.skinsId,
                            targetIsDark = supportDark
                        )
                    )
                } else {
                    applySkin(action.skinsId)
                }
            }
        }
        // 用户确认切换后真正执行
        actionHandlers.put(SkinStoreAction.ConfirmApplySkin::class) { action: SkinStoreAction.ConfirmApplySkin ->
            applySkin(action.skinsId)
        }
    }

    private suspend fun applySkin(skinId: String) {
        updateState { copy(isSwitching = true) }
        GlobalToaster.loading("切换皮肤中...")
        skinsManager.switchSkins(skinId).onSuccess { config ->
            val mode = if (config.supportedDarkMode == "dark") DarkMode.Dark else DarkMode.Light
            poseEffect(SkinStoreEffect.SwitchDarkMode(mode))
            GlobalToaster.dismiss()
            poseEffect(SkinStoreEffect.ShowMessage("皮肤应用成功"))
        }.onFailure {
            GlobalToaster.dismiss()
            poseEffect(SkinStoreEffect.ShowMessage("应用失败，请重试"))
        }
        // Runs after either branch, so isSwitching is reset on both success and failure.
        updateState { copy(isSwitching = false) }
    }

}
