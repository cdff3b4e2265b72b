package com.yy.myuko.core.ui.foundation.overlay;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.FunctionKeyMeta;

/** Overlay 宿主。 */
public interface OverlayProvider {
    /** 渲染 Overlay 内容。 */
    @Composable
    @FunctionKeyMeta(endOffset = 578, key = -1817372681, startOffset = 565)
    void Content(Composer p0, int p1);

    /**
     * 覆盖层 z-index，值越大越上层
     */
    default int getZIndex() {
        // Defaults to 0, level with providers that don't override it; a higher value draws above
        // them.
        return 0;
    }
}
