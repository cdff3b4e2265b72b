/*
 * Renders the skin at a grid index as a SkinCard, marking it current when its id equals the
 * state's current id, and turns a tap into an ApplySkin action.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.yy.myuko.business.skins.data.models.SkinsConfig

/**
 * 网格中单个皮肤卡片的内容
 */
internal class SkinItemContent(
    private val items: List<SkinsConfig>,
    private val state: SkinStoreState,
    private val onAction: (SkinStoreAction) -> Unit,
    private val currentIsDark: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val skin = items[index]
        SkinCard(
            config = skin,
            isCurrentSkin = skin.skinsId == state.currentSkinId,
            isSwitching = state.isSwitching,
            onApplySkin = { onAction(SkinStoreAction.ApplySkin(skin.skinsId, currentIsDark)) },
        )
    }
}
