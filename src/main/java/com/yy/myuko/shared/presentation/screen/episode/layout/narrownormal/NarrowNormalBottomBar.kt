/*
 * Draws the bottom control row for the narrow, normal episode layout: a play/pause toggle, a
 * position label, a seek slider, a total-duration label and fullscreen buttons. Media properties,
 * position and playback state are read from the MediampPlayer flows, collected with lifecycle
 * awareness, and every change recomposes the row. Seeks go through a slider state built from the
 * player, a local seek handler and onSeekTo. One enabled flag gates every clickable control, and
 * no icon click shows a ripple.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.business.skins.ui.LocalSkinsImageLoader
import com.yy.myuko.business.skins.ui.skinsProgressThumbUrl
import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.feature.videoplayer.data.MediaCacheProgressInfo
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSlider
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderDefaults
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit
import com.yy.myuko.feature.videoplayer.ui.progress.rememberMediaProgressSliderState
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Expand
import com.yy.myuko.shared.presentation.res.icon.PlayPause
import com.yy.myuko.shared.presentation.res.icon.PlayStart
import com.yy.myuko.shared.presentation.res.icon.PortraitOrientation
import org.openani.mediamp.MediampPlayer

/**
 * A null fastSkipState leaves nothing to cancel on seek. Setting showPortraitButton to false
 * removes only the portrait button. Setting enabled to false disables the play toggle, the slider
 * and both fullscreen buttons together.
 */
@Composable
internal fun NarrowNormalBottomBar(
    playerState: MediampPlayer,
    fastSkipState: PlayerFastSkipState? = null,
    onSeekTo: (ProgressSeekCommit) -> Unit,
    onTogglePause: () -> Unit,
    onPortraitFullscreen: () -> Unit,
    onLandscapeFullscreen: () -> Unit,
    modifier: Modifier = Modifier,
    showPortraitButton: Boolean = true,
    enabled: Boolean = true,
) {
    val mediaProperties by playerState.mediaProperties.collectAsStateWithLifecycle()
    val positionMs by playerState.currentPositionMillis.collectAsStateWithLifecycle()
    val playbackState by playerState.playbackState.collectAsStateWithLifecycle()
    // While media properties are null, the duration falls back to 0L, so both labels and the
    // slider work with zero duration until properties arrive.
    val durationMs = mediaProperties?.durationMillis ?: 0L
    // The toggle icon and its content description follow this value; a player that is playing
    // shows the pause glyph.
    val isPlaying = playbackState.isPlaying
    val paddings = MyukoTheme.paddings
    val colors = MyukoTheme.colorScheme
    // Cancels a running long-press fast skip when the slider reports a seek.
    val seekHandler: (Long) -> Unit = remember(fastSkipState) {
        { fastSkipState?.cancelLongPress() }
    }
    // The handler is remembered with fastSkipState as its key, so the slider state gets the same
    // lambda instance on every recomposition unless fastSkipState changes.
    val sliderState = rememberMediaProgressSliderState(playerState, seekHandler, onSeekTo)

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = paddings.huge, vertical = paddings.large),
        horizontalArrangement = Arrangement.spacedBy(paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every clickable icon remembers its own MutableInteractionSource and passes a null
        // indication, so a press gives no visual feedback. Clicks reach onTogglePause only while
        // enabled is true.
        Icon(
            imageVector = if (isPlaying) AppIcons.PlayPause else AppIcons.PlayStart,
            contentDescription = if (isPlaying) "暂停" else "播放",
            modifier =
                Modifier
                    .size(18.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = enabled,
                        onClick = onTogglePause,
                    ),
            tint = colors.textAndIconColorPrimary,
        )

        // This label recomposes on each emission of currentPositionMillis, and the duration is
        // passed alongside the position.
        Text(
            text = formatDurationMs(positionMs, durationMs),
            color = colors.textAndIconColorPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )

        // When this returns null, thumbContent is null as well, and no thumb composable is
        // supplied to the slider.
        val progressThumbUrl = skinsProgressThumbUrl()
        // A weight of 1f gives the slider whatever width remains after the fixed-size icons and
        // labels, so it shrinks first on narrow screens.
        MediaProgressSlider(
            state = sliderState,
            // No cache progress is shown in this bar.
            remember<() -> MediaCacheProgressInfo?> { { null } },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            colors =
                MediaProgressSliderDefaults.colors(
                    colors.componentBorder,
                    colors.brandColor,
                    colors.textAndIconColorPrimary,
                ),
            thumbContent =
                progressThumbUrl?.let { url ->
                    @Composable {
                        AsyncImage(
                            model = url,
                            imageLoader = LocalSkinsImageLoader.current,
                            contentDescription = "进度条图标",
                        )
                    }
                },
        )

        // Until media properties load, this label is formatted from the 0L fallback duration.
        Text(
            text = formatDurationMs(durationMs),
            color = colors.textAndIconColorPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )

        // The nested row groups the fullscreen buttons with the wider massive spacing, while the
        // outer row keeps large spacing between its other children.
        Row(
            horizontalArrangement = Arrangement.spacedBy(paddings.massive),
            verticalAlignment = Alignment.Top,
        ) {
            // When this is false, the landscape button is the only child of this row.
            if (showPortraitButton) {
                Icon(
                    imageVector = AppIcons.PortraitOrientation,
                    contentDescription = "竖屏全屏",
                    modifier =
                        Modifier
                            .size(18.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = enabled,
                                onClick = onPortraitFullscreen,
                            ),
                    tint = colors.textAndIconColorPrimary,
                )
            }

            // The landscape fullscreen button is always shown, whatever the value of
            // showPortraitButton.
            Icon(
                imageVector = AppIcons.Expand,
                contentDescription = "横屏全屏",
                modifier =
                    Modifier
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = enabled,
                            onClick = onLandscapeFullscreen,
                        ),
                tint = colors.textAndIconColorPrimary,
            )
        }
    }
}
