/*
 * Draws the player's centre layer from a CenterOverlayState. PlayerCenterOverlay picks a private
 * overlay per state and passes on only the callbacks that overlay uses. Loading and buffering
 * states go to LoadingTextOverlay, which may swap its caption for rotating stuck copy and append a
 * download speed. The three error states go to ErrorOverlay, with buttons built by
 * retryableErrorButtons or a lone feedback button. Inactive shows the cover with optional back and
 * play controls.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playStart
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.business.skins.ui.SkinsAwareLoadingIndicator
import com.yy.myuko.core.io.FileSize.Companion.bytes
import com.yy.myuko.core.ui.foundation.theme.black_a66
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.presentation.membership.theme.rememberEntryMemberColors
import com.yy.myuko.shared.presentation.membership.theme.toHorizontalBrush
import com.yy.myuko.shared.presentation.res.icon.ArrowLeft
import com.yy.myuko.shared.presentation.res.icon.Refresh
import com.yy.myuko.shared.presentation.screen.episode.EpisodeCopy
import com.yy.myuko.shared.presentation.screen.episode.StuckLevel
import com.yy.myuko.shared.presentation.widget.SmallButton
import kotlinx.coroutines.delay

/**
 * 加载中的环形进度指示
 */
internal val ringProgressContent: @Composable () -> Unit = {
    RingProgressIndicator(
        Modifier.size(16.dp),
        MyukoTheme.colorScheme.brandColor,
        2.dp,
        Color.Transparent,
    )
}

/**
 * 播放按钮图标
 */
internal val playIconContent: @Composable () -> Unit = {
    Icon(
        AppIcons.playStart,
        "播放",
        Modifier.defaultMinSize(minWidth = 40.dp),
        Color.White,
    )
}

/**
 * The centre layer of the player: shows the overlay for [state].
 * [CenterOverlayState.Paused] and [CenterOverlayState.Playing] draw nothing.
 *
 * [buffering] is the download speed in bytes per second; a negative value hides it.
 */
@Composable
public fun PlayerCenterOverlay(
    state: CenterOverlayState,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onSwitchSource: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    onBack: () -> Unit = {},
    onOpenVipExchange: () -> Unit = {},
    onPreviousEpisode: () -> Unit = {},
    buffering: Long = -1L,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Inactive gets its play action only when showPlayButton is set and no play is pending,
        // and its back action only when showBackButton is set; a null callback hides that control.
        // For example, pendingPlay = true with showPlayButton = true shows the loading caption and
        // no play button. Blank error messages fall back to fixed captions.
        when (state) {
            is CenterOverlayState.Inactive -> InactiveOverlay(
                state.coverUrl,
                if (state.showPlayButton && !state.pendingPlay) onPlayClick else null,
                if (state.showBackButton) onBack else null,
                state.pendingPlay,
            )
            is CenterOverlayState.SourceError -> ErrorOverlay(
                text = state.message.ifBlank { "这部片暂时打不开，稍后再试" },
                buttons = retryableErrorButtons(
                    state.showSwitchSource, onSwitchSource, onRetry, onFeedback,
                ),
            )
            is CenterOverlayState.PlaybackError -> ErrorOverlay(
                text = state.message.ifBlank { "播放出了点问题，重试一下" },
                buttons = retryableErrorButtons(
                    state.showSwitchSource, onSwitchSource, onRetry, onFeedback,
                ),
            )
            is CenterOverlayState.Loading -> LoadingTextOverlay(text = "正在为你找片源…", stuckLevel = state.stuckLevel, speed = buffering)
            // Buffering passes the speed but no stuck level, so its caption never rotates.
            // AdLoading passes neither, so it never shows a speed.
            CenterOverlayState.Buffering -> LoadingTextOverlay(text = "视频马上就来…", speed = buffering)
            CenterOverlayState.AdLoading -> LoadingTextOverlay(text = "马上为你播放，精彩即将开始")
            CenterOverlayState.VipRequired -> VipRequiredOverlay(onOpenVipExchange, onPreviousEpisode)
            // Only a feedback button here; there is no retry or source switch.
            is CenterOverlayState.Unavailable -> ErrorOverlay(
                text = state.message.ifBlank { "这部片已下架，看看别的吧" },
                buttons = listOf(OverlayButton("反馈", 67.dp, onFeedback)),
            )
            // These two states leave the Box empty, so the video shows through. Listing them keeps
            // the when exhaustive over the sealed interface.
            CenterOverlayState.Paused, CenterOverlayState.Playing -> Unit
        }
    }
}

/**
 * Members-only notice: a gradient title, a button that opens the membership,
 * and a link to rewatch the previous episode.
 */
@Composable
private fun VipRequiredOverlay(
    onJoinVip: () -> Unit,
    onChooseEpisode: () -> Unit,
) {
    // The member colours can be null; each use below then falls back to a theme colour.
    val mc = rememberEntryMemberColors()
    val scheme = MyukoTheme.colorScheme
    // Member gradient stops, falling back to the theme's collect → warning colours.
    val stops = mc?.buttonIconLabelBorder?.takeIf(List<Color>::isNotEmpty)
        ?: listOf(scheme.collectColor, scheme.warningColor)
    // Keyed on stops, so the brush is rebuilt only when the colour list changes. The same brush
    // paints both the title text and the button background.
    val exotic = remember(stops) { stops.toHorizontalBrush() }
    val labelColor: Color = mc?.textButtonSecondary ?: MyukoColorScheme.black_a66
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
    ) {
        // The brush, not a colour, paints the title, so the letters themselves show the gradient.
        val titleStyle = MyukoTheme.typography.bodyMedium.copy(
            brush = exotic,
            lineHeight = 20.sp,
        )
        Text(
            text = "会员专属剧集·开通VIP会员即可观看",
            textAlign = TextAlign.Center,
            style = titleStyle,
        )

        // The container is transparent so the gradient drawn by the background modifier shows
        // behind the label.
        SmallButton(
            shape = MyukoTheme.shapes.full,
            contentPadding = PaddingValues(
                horizontal = MyukoTheme.paddings.massive,
                vertical = MyukoTheme.paddings.medium,
            ),
            modifier = Modifier.background(exotic, MyukoTheme.shapes.full),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            onClick = onJoinVip,
        ) {
            Text(
                text = "开通VIP会员",
                color = labelColor,
                style = MyukoTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                ),
            )
        }

        // Secondary nav: rewatch the previous episode.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onChooseEpisode,
            ),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description, since the text beside it names the action.
            Icon(
                imageVector = AppIcons.Refresh,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = scheme.textAndIconColorSecondary,
            )
            Text(
                text = "重看上一集",
                color = scheme.textAndIconColorSecondary,
                style = MyukoTheme.typography.bodySmall.copy(lineHeight = 20.sp),
            )
        }
    }
}

/**
 * A loading indicator over the caption. When [speed] is known it is appended
 * to the caption; a negative [speed] hides it.
 */
@Composable
private fun LoadingTextOverlay(text: String, stuckLevel: StuckLevel = StuckLevel.None, speed: Long = -1L) {
    // For Loading with a stuck level other than None, this replaces text with rotating stuck copy;
    // otherwise it is text unchanged.
    val label = rememberRotatingCopy(stuckLevel, text)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        SkinsAwareLoadingIndicator {
            CircularProgressIndicator()
        }
        // The speed is joined straight onto the caption with no separator. A negative speed makes
        // formatSpeed return null and leaves the caption alone. AdLoading and the inactive caption
        // use the default -1, so they never show a speed.
        val line = formatSpeed(speed)?.let { label + it } ?: label
        Text(
            text = line,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            style = MyukoTheme.typography.bodySmall,
        )
    }
}

/**
 * Shows a centred message with a row of outlined buttons beneath it; the row is left out when the
 * list is empty.
 */
@Composable
private fun ErrorOverlay(text: String, buttons: List<OverlayButton>) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.massive),
    ) {
        Text(
            text = text,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            textAlign = TextAlign.Center,
            style = MyukoTheme.typography.bodyMedium,
        )
        if (buttons.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge * 2),
                verticalAlignment = Alignment.Top,
            ) {
                // Buttons keep list order from left to right, so retryableErrorButtons decides
                // their order.
                buttons.forEach { b -> OverlayOutlinedButton(b.text, b.minWidth, b.onClick) }
            }
        }
    }
}

/**
 * Turns a bytes-per-second count into a "/s" label through FileSize. Only negatives are rejected,
 * so 0 is still shown as a speed.
 */
private fun formatSpeed(bytesPerSecond: Long): String? {
    if (bytesPerSecond < 0) return null
    return bytesPerSecond.bytes.toString() + "/s"
}

/**
 * Returns [base] while [stuckLevel] is [StuckLevel.None]. Otherwise shows a
 * line from the level's pool and swaps it every 2.5 s for a different one
 * (when the pool has more than one line).
 */
@Composable
private fun rememberRotatingCopy(stuckLevel: StuckLevel, base: String): String {
    // None returns base before any remember or effect runs. The None branch in the when below only
    // keeps that when exhaustive.
    if (stuckLevel == StuckLevel.None) return base
    // Each pool must be non-empty, because List.random() throws on an empty list.
    val pool = when (stuckLevel) {
        StuckLevel.Calming -> EpisodeCopy.Stuck.calming
        StuckLevel.Humorous -> EpisodeCopy.Stuck.humorous
        StuckLevel.Upgrade -> EpisodeCopy.Stuck.upgrade
        StuckLevel.None -> return base
    }
    // The current line is remembered across recompositions and is not keyed on stuckLevel. When
    // the level changes, the restarted effect below replaces it at once with a line from the new
    // pool.
    var currentCopy by remember { mutableStateOf(pool.random()) }
    // The loop runs until the level changes or this leaves composition, either of which cancels
    // the coroutine. Each pass picks a line and then waits 2.5 s.
    LaunchedEffect(stuckLevel) {
        while (true) {
            var next = pool.random()
            // Redraws until the line differs from the one shown. The size check stops an endless
            // loop when the pool holds one line, which then simply repeats.
            while (next == currentCopy && pool.size > 1) next = pool.random()
            currentCopy = next
            delay(2_500L)
        }
    }
    return currentCopy
}

/**
 * The error actions: `换源` (only when [showSwitchSource]), `重试`, then `反馈`.
 */
private fun retryableErrorButtons(
    showSwitchSource: Boolean,
    onSwitchSource: () -> Unit,
    onRetry: () -> Unit,
    onFeedback: () -> Unit,
): List<OverlayButton> {
    // Example: showSwitchSource = false gives [重试, 反馈], and true gives [换源, 重试, 反馈], each with a
    // 67.dp minimum width.
    val buttons = mutableListOf<OverlayButton>()
    if (showSwitchSource) buttons.add(OverlayButton("换源", 67.dp, onSwitchSource))
    buttons.add(OverlayButton("重试", 67.dp, onRetry))
    buttons.add(OverlayButton("反馈", 67.dp, onFeedback))
    return buttons
}

/**
 * An outlined button whose border and text both use the theme's primary text colour, with 4.dp
 * corners and compact padding.
 */
@Composable
private fun OverlayOutlinedButton(
    text: String,
    minWidth: Dp,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(4.dp)
    val border = BorderStroke(1.dp, MyukoTheme.colorScheme.textAndIconColorPrimary)
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = MyukoTheme.colorScheme.textAndIconColorPrimary,
    )
    // Setting both minimums on the outer modifier takes the place of the button's own default
    // minimum size. The 1.dp minimum height lets the 5.dp vertical padding and the text set the
    // height, while minWidth keeps short labels at least 67.dp wide when called from the overlays
    // above.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.defaultMinSize(minWidth = minWidth, minHeight = 1.dp),
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
    ) {
        Text(text = text, style = MyukoTheme.typography.bodySmall)
    }
}

/**
 * Inactive layer: a full-frame black sheet with the cover (or a dark-grey
 * placeholder), an optional back arrow at the top-left and, in the centre,
 * either the loading caption while [pendingPlay] or an optional play button.
 */
@Composable
private fun InactiveOverlay(
    coverUrl: String?,
    onPlay: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    pendingPlay: Boolean = false,
) {
    // The black sheet fills the frame and hides the player behind it, and the cover is cropped to
    // fill the same area.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // No cover, or a preview render: draw the placeholder instead of loading an image.
        if (coverUrl.isNullOrBlank() || LocalInspectionMode.current) {
            Box(Modifier.fillMaxSize().background(Color.DarkGray))
        } else {
            AsyncImage(coverUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The back arrow is drawn only when a callback is given; the ripple is turned off on it
        // and on the play circle.
        if (onBack != null) {
            Icon(
                imageVector = AppIcons.ArrowLeft, contentDescription = "返回",
                modifier = Modifier.align(Alignment.TopStart).padding(
                    horizontal = MyukoTheme.paddings.huge,
                    vertical = MyukoTheme.paddings.large,
                ).size(16.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack,
                ),
                tint = Color.White,
            )
        }
        // A pending play takes priority over the play button, so the user sees progress instead of
        // a second tap target. PlayerCenterOverlay also passes a null onPlay in that case.
        if (pendingPlay) {
            LoadingTextOverlay("马上为你播放，精彩即将开始")
        } else if (onPlay != null) {
            // Translucent black circle so the triangle reads against a bright cover.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.45f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onPlay,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.PlayArrow, contentDescription = "播放",
                    modifier = Modifier.size(34.dp), tint = Color.White,
                )
            }
        }
    }
}
