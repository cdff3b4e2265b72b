package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.ui.unit.Dp

/**
 * 描述面板的展示形态。
 *
 * - [Bottom]：自底部展示，[Bottom.anchorTop] 为内容对齐所用的顶部锚点。
 * - [End]：自末端展示，宽度为 [End.width]。
 */
sealed interface DescriptionSheetPlacement {

    /**
     * 自底部展示。
     */
    data class Bottom(val anchorTop: Dp) : DescriptionSheetPlacement

    /**
     * 自末端展示，固定宽度。
     */
    data class End(val width: Dp) : DescriptionSheetPlacement
}
