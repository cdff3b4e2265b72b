/*
 * Fills the narrow player's top bar row with icon buttons: back at the start, then
 * picture-in-picture, cast and more at the end. Each button forwards its tap to the matching
 * callback. As a RowScope extension it must be called inside a Row.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.More
import com.yy.myuko.shared.presentation.res.icon.PlayArrowLeft
import com.yy.myuko.shared.presentation.res.icon.PlayCast
import com.yy.myuko.shared.presentation.res.icon.SmallWindow1

/**
 * The top bar of the narrow player: back at the start; picture-in-picture, cast and the more
 * settings at the end.
 */
@Composable
internal fun RowScope.NarrowNormalTopBar(
    onBack: () -> Unit,
    onEnterPip: () -> Unit,
    onCast: () -> Unit,
    onMore: () -> Unit,
) {
    // All four icons use this same anti-coloured tint.
    val tint = MyukoTheme.colorScheme.textAndIconColorAnti
    IconButton(onClick = onBack) {
        Icon(AppIcons.PlayArrowLeft, contentDescription = "返回", tint = tint)
    }
    // The weighted spacer, available through the RowScope receiver, takes the leftover width and
    // pushes the last three buttons to the end.
    Spacer(Modifier.weight(1f))
    IconButton(onClick = onEnterPip) {
        Icon(AppIcons.SmallWindow1, contentDescription = "画中画", tint = tint)
    }
    IconButton(onClick = onCast) {
        Icon(AppIcons.PlayCast, contentDescription = "投屏", tint = tint)
    }
    IconButton(onClick = onMore) {
        Icon(AppIcons.More, contentDescription = "更多", tint = tint)
    }
}
