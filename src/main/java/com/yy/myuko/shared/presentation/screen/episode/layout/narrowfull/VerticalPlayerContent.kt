package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.landscapeFullscreen

/**
 * Empty scaffold content that renders nothing.
 */
@Composable
fun invokeScaffoldContent(
    boxScope: BoxScope,
) {
}

/**
 * Landscape fullscreen icon inside a circular container.
 */
@Composable
fun invokeLandscapeIcon() {
    // Padding comes after clip and background, so the 18dp glyph sits inside the circle. The
    // circle's diameter is therefore 18dp plus twice the medium padding.
    Icon(
        imageVector = AppIcons.landscapeFullscreen,
        contentDescription = "横屏全屏",
        modifier = Modifier
            .clip(CircleShape)
            .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
            .padding(MyukoTheme.paddings.medium)
            .size(18.dp),
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
    )
}
