/*
 * Draws the video player's top bar: a status-bar strip shown only in fullscreen, above one row
 * with back, the title and the action buttons. Every button hands its click straight to a lambda
 * from the caller. The caller decides fullscreen and picture-in-picture visibility and does all
 * the work for each action. The title and all icons share one theme colour, read once per
 * composition.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.PlayArrowLeft
import com.yy.myuko.shared.presentation.res.icon.PlayAspectRatio
import com.yy.myuko.shared.presentation.res.icon.PlayCast
import com.yy.myuko.shared.presentation.res.icon.SmallWindow1
import com.yy.myuko.shared.presentation.screen.episode.player.status.PlayerSystemStatusBar

/**
 * 播放器顶部栏。
 *
 * onShare 目前未被使用。
 */
@Composable
fun PlayerTopBar(
    videoName: String,
    isFullscreen: Boolean,
    showPictureInPicture: Boolean = false,
    onBackPressed: () -> Unit,
    onEnterPictureInPicture: () -> Unit,
    onAspectRatio: () -> Unit,
    onCast: () -> Unit,
    onShare: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The status bar has huge horizontal insets, an extraSmall top inset and zero bottom
            // padding, so it sits flush on the button row below.
            if (isFullscreen) {
                PlayerSystemStatusBar(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = MyukoTheme.paddings.huge,
                            top = MyukoTheme.paddings.extraSmall,
                            end = MyukoTheme.paddings.huge,
                            bottom = 0.dp,
                        )
                )
            }

            rememberUpdatedState(LocalFocusManager.current)
            // Read once and passed to the title and every icon, so all of them match.
            val iconColor = MyukoTheme.colorScheme.textAndIconColorAnti
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MyukoTheme.paddings.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val platform = LocalPlatform.current
                IconButton(
                    onClick = onBackPressed,
                    modifier = Modifier,
                ) {
                    Icon(
                        AppIcons.PlayArrowLeft,
                        contentDescription = "返回",
                        tint = iconColor,
                    )
                }
                // weight(1f) gives the title the width the buttons leave, which pushes the buttons
                // to the end. MiddleEllipsis keeps both ends of a long name, so a trailing episode
                // number stays visible.
                Text(
                    videoName,
                    Modifier.weight(1f),
                    color = iconColor,
                    overflow = TextOverflow.MiddleEllipsis,
                    maxLines = 1,
                    style = MyukoTheme.typography.bodyLarge,
                )
                // The default of false hides this button. The row then ends with just the
                // aspect-ratio and cast buttons.
                if (showPictureInPicture) {
                    IconButton(onClick = onEnterPictureInPicture) {
                        Icon(AppIcons.SmallWindow1, "画中画", tint = iconColor)
                    }
                }
                IconButton(onClick = onAspectRatio) {
                    Icon(AppIcons.PlayAspectRatio, "比例", tint = iconColor)
                }
                IconButton(onClick = onCast) {
                    Icon(AppIcons.PlayCast, "投屏", tint = iconColor)
                }
            }
        }
    }
}
