package com.yy.myuko.shared.presentation.screen.skinstore

import androidx.compose.runtime.Stable
import com.yy.myuko.business.skins.data.models.SkinsConfig

/**
 * 皮肤商店页面状态
 */
@Stable
data class SkinStoreState(
    val skinsList: List<SkinsConfig> = emptyList(),
    val currentSkinId: String? = null,
    val isLoading: Boolean = true,
    val isSwitching: Boolean = false,
) {
    /** 当前使用的皮肤 */
    val currentSkin: SkinsConfig?
        get() = skinsList.find { it.skinsId == currentSkinId }
}
