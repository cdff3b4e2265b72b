package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicatorDefaults

/**
 * Decorative status glyph with no content description. It fills its parent, so the container sets
 * its size rather than the vector's 18dp default.
 */
@Composable
fun ToastStatusIcon(
    imageVector: ImageVector,
    tint: Color = Color.Unspecified
) {
    // Tint always resolves to a concrete color, so Icon recolors the whole vector and any fill
    // baked into it is replaced.
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = tint.takeOrElse { LocalContentColor.current }
    )
}

@Composable
fun ToastLoadingIndicator(
    color: Color = Color.Unspecified,
    layout: ToastLayout
) {
    // Vertical doubles the default stroke. The when has no else branch, so a new ToastLayout value
    // needs a width here.
    RingProgressIndicator(
        modifier = Modifier.fillMaxSize(),
        color = color.takeOrElse { LocalContentColor.current },
        strokeWidth = when (layout) {
            ToastLayout.Horizontal -> RingProgressIndicatorDefaults.strokeWidth
            ToastLayout.Vertical -> RingProgressIndicatorDefaults.strokeWidth * 2
        }
    )
}
