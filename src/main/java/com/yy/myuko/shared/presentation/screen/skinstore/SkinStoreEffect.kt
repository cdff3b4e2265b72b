/*
 * One-off events for the skin store: switching dark mode, confirming a skin's mode change, or
 * showing a message.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import com.yy.myuko.core.ui.foundation.theme.DarkMode

sealed interface SkinStoreEffect {
    data class SwitchDarkMode(val darkMode: DarkMode) : SkinStoreEffect
    data class ShowModeChangeConfirm(val skinsId: String, val targetIsDark: Boolean) : SkinStoreEffect
    data class ShowMessage(val message: String) : SkinStoreEffect
}
