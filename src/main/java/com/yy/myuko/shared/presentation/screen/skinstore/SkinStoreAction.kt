package com.yy.myuko.shared.presentation.screen.skinstore

/**
 * 皮肤商店页用户行为
 */
sealed interface SkinStoreAction {
    /**
     * 应用默认主题
     */
    data class ApplyDefaultTheme(val isDark: Boolean) : SkinStoreAction

    /**
     * 应用皮肤
     */
    data class ApplySkin(val skinsId: String, val currentIsDark: Boolean) : SkinStoreAction

    /**
     * 确认应用皮肤
     */
    data class ConfirmApplySkin(val skinsId: String) : SkinStoreAction
}
