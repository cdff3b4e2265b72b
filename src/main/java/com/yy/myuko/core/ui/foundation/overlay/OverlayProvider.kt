package com.yy.myuko.core.ui.foundation.overlay

import androidx.compose.runtime.Composable

/** Overlay 宿主。 */
interface OverlayProvider {
    /** 渲染 Overlay 内容。 */
    @Composable
    fun Content()

    /**
     * 覆盖层 z-index，值越大越上层
     */
    val zIndex: Int
        // Defaults to 0, level with providers that don't override it; a higher value draws above
        // them.
        get() = 0
}
