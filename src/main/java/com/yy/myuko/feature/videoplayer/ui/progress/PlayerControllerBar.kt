package com.yy.myuko.feature.videoplayer.ui.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.feature.videoplayer.data.MediaCacheProgressInfo
import kotlinx.coroutines.flow.Flow

/**
 * The player's bottom controller. Collapsed it is one row: [startActions], [progressIndicator],
 * [progressSlider], [endActions]. [expanded] (full screen) it is a row of [currentTime],
 * [progressSlider] and [totalTime] over a row of [startActions], [danmakuEditor] and
 * [endActions].
 */
@Composable
fun PlayerControllerBar(
    startActions: @Composable RowScope.() -> Unit,
    progressIndicator: @Composable RowScope.() -> Unit,
    currentTime: @Composable RowScope.() -> Unit,
    totalTime: @Composable RowScope.() -> Unit,
    progressSlider: @Composable RowScope.() -> Unit,
    danmakuEditor: @Composable RowScope.() -> Unit,
    endActions: @Composable RowScope.() -> Unit,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        if (expanded) {
            Column(modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    currentTime()
                    progressSlider()
                    totalTime()
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    startActions()
                    Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                        danmakuEditor()
                    }
                    endActions()
                }
            }
        } else {
            Row(
                modifier.fillMaxWidth().padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                startActions()
                progressIndicator()
                progressSlider()
                endActions()
            }
        }
    }
}

/** The pieces the player's bottom controller is built from. */
object PlayerControllerDefaults {
    private val danmakuPlaceholders = listOf(
        "发个友善的弹幕见证当下",
        "来都来了，发条弹幕吧",
        "弹幕走一波",
    )

    /** A placeholder for the danmaku input box, picked at random. */
    fun randomDanmakuPlaceholder(): String = danmakuPlaceholders.random()

    /**
     * The bar's progress slider; the cache progress comes from [cacheProgressInfo]. Full controls
     * give it a taller touch area. [progressOverlay] is drawn over it.
     */
    @Composable
    fun MediaProgressSlider(
        state: PlayerProgressSliderState,
        cacheProgressInfo: Flow<MediaCacheProgressInfo>,
        modifier: Modifier = Modifier,
        showFullControls: Boolean = false,
        progressOverlay: (@Composable BoxScope.() -> Unit)? = null,
    ) {
        val info by cacheProgressInfo.collectAsState(null)
        MediaProgressSlider(
            state,
            { info },
            modifier.then(if (showFullControls) Modifier.height(32.dp) else Modifier),
            previewContent = progressOverlay,
        )
    }

    /** The box that opens the danmaku input. */
    @Composable
    fun DanmakuInputBox(onClick: () -> Unit, modifier: Modifier = Modifier) {
        Box(
            modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 6.dp),
        ) {
            danmakuPlaceholderContent()
        }
    }

    /** Opens the intro/outro skip settings. */
    @Composable
    fun SkipHeaderTailerIcon(onClick: () -> Unit) {
        TextButton(onClick) { introOutroLabelContent(this) }
    }

    /** Opens the play source (line) list. */
    @Composable
    fun PlaySourceIcon(onClick: () -> Unit) {
        TextButton(onClick) { sourceLabelContent(this) }
    }

    /** Opens the speed list; [text] is the current speed. */
    @Composable
    fun PlaySpeedIcon(text: String, onClick: () -> Unit) {
        TextButton(onClick) { Text(text, color = Color.White) }
    }

    /** Opens the episode list. */
    @Composable
    fun SelectEpisodeIcon(onClick: () -> Unit) {
        TextButton(onClick) { episodesLabelContent(this) }
    }

    /** Opens the quality list; [text] is the current quality. */
    @Composable
    fun ResolutionIcon(text: String, onClick: () -> Unit) {
        TextButton(onClick) { Text(text, color = Color.White) }
    }

    /** Enters full screen, or leaves it when [isFullscreen]. */
    @Composable
    fun FullscreenIcon(isFullscreen: Boolean, onClick: () -> Unit) {
        IconButton(onClick) {
            Icon(
                if (isFullscreen) Icons.Rounded.FullscreenExit else Icons.Rounded.Fullscreen,
                contentDescription = if (isFullscreen) "退出全屏" else "全屏",
            )
        }
    }
}
