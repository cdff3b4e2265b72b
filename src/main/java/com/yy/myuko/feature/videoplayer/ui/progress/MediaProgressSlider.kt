package com.yy.myuko.feature.videoplayer.ui.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.core.platform.formatDurationMs
import com.yy.myuko.core.platform.renderSeconds
import com.yy.myuko.feature.videoplayer.data.ChunkState
import com.yy.myuko.feature.videoplayer.data.MediaCacheProgressInfo
import org.openani.mediamp.MediampPlayer
import kotlin.math.roundToLong

/**
 * The playback position a progress bar shows and the seeks it makes. While the user drags, the bar
 * shows the dragged position; on release the position becomes a [ProgressSeekCommit] for
 * [onSeekCommit], and the bar keeps showing it until the commit is settled (the seek is done), then
 * follows the player again. Each dragged position is first passed to [onPreview].
 */
@Stable
class PlayerProgressSliderState(
    private val currentPosition: () -> Long,
    private val totalDuration: () -> Long,
    private val onPreview: (positionMillis: Long) -> Unit,
    private val onSeekCommit: (ProgressSeekCommit) -> Unit,
) {
    val currentPositionMillis: Long get() = currentPosition()

    val totalDurationMillis: Long get() = totalDuration().coerceAtLeast(0L)

    var isPreviewing: Boolean by mutableStateOf(false)
        private set

    var previewPositionMillis: Long by mutableLongStateOf(0L)
        private set

    private var pendingCommit: ProgressSeekCommit? by mutableStateOf(null)

    /** The dragged position, else the seek waiting to settle, else the player's position. */
    val displayPositionMillis: Long
        get() = when {
            isPreviewing -> previewPositionMillis
            else -> pendingCommit?.positionMillis ?: currentPositionMillis
        }

    /** [displayPositionMillis] as a fraction of the duration; 0 while the duration is unknown. */
    val displayPositionRatio: Float
        get() {
            val duration = totalDurationMillis
            if (duration <= 0L) return 0f
            return (displayPositionMillis.toFloat() / duration).coerceIn(0f, 1f)
        }

    /** Drags the bar to [ratio] of the duration. */
    fun previewPositionRatio(ratio: Float) {
        previewPosition((ratio.coerceIn(0f, 1f) * totalDurationMillis).roundToLong())
    }

    /** Drags the bar to [positionMillis]. */
    fun previewPosition(positionMillis: Long) {
        val position = positionMillis.coerceIn(0L, totalDurationMillis)
        onPreview(position)
        previewPositionMillis = position
        isPreviewing = true
    }

    /** Releases the drag: seeks to the dragged position. */
    fun finishPreview() {
        if (!isPreviewing) return
        isPreviewing = false
        val commit = ProgressSeekCommit(previewPositionMillis) { settled ->
            if (pendingCommit === settled) pendingCommit = null
        }
        pendingCommit = commit
        onSeekCommit(commit)
    }

    /** Ends the drag without seeking. */
    fun cancelPreview() {
        isPreviewing = false
    }
}

/**
 * A progress state over [player]'s position and duration. [cancelFastSkip] gets each dragged
 * position before the bar shows it; [onSeekCommit] gets the seek made on release.
 */
@Composable
fun rememberMediaProgressSliderState(
    player: MediampPlayer,
    cancelFastSkip: (Long) -> Unit,
    onSeekCommit: (ProgressSeekCommit) -> Unit,
): PlayerProgressSliderState {
    val position by player.currentPositionMillis.collectAsStateWithLifecycle()
    val properties by player.mediaProperties.collectAsStateWithLifecycle()
    val latestCancelFastSkip by rememberUpdatedState(cancelFastSkip)
    val latestOnSeekCommit by rememberUpdatedState(onSeekCommit)
    return remember(player) {
        PlayerProgressSliderState(
            { position },
            { properties?.durationMillis ?: 0L },
            { latestCancelFastSkip(it) },
            { latestOnSeekCommit(it) },
        )
    }
}

/** The colours of a [MediaProgressSlider]. */
@Immutable
class MediaProgressSliderColors(
    val textColor: Color,
    val thumbColor: Color,
    val activeColor: Color,
    val inactiveColor: Color,
    val tickColor: Color,
    val errorColor: Color,
    val disabledColor: Color,
    val trackColor: Color,
    val tooltipTextColor: Color,
)

/**
 * The playback progress bar: the played part, the cached chunks from [cacheProgressInfo] and a
 * thumb the user drags to seek through [state]. [thumbContent] replaces the round thumb;
 * [previewContent] is drawn over the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaProgressSlider(
    state: PlayerProgressSliderState,
    cacheProgressInfo: () -> MediaCacheProgressInfo?,
    modifier: Modifier = Modifier,
    colors: MediaProgressSliderColors = MediaProgressSliderDefaults.colors(),
    enabled: Boolean = true,
    thumbContent: (@Composable () -> Unit)? = null,
    previewContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    Box(modifier.height(24.dp), contentAlignment = Alignment.Center) {
        val ratio = state.displayPositionRatio
        Canvas(Modifier.fillMaxWidth().height(3.dp)) {
            val y = size.height / 2
            drawLine(colors.inactiveColor, Offset(0f, y), Offset(size.width, y), size.height, StrokeCap.Round)
            var start = 0f
            cacheProgressInfo()?.chunks?.let { chunks ->
                val totalWeight = chunks.sumOf { it.weight.toDouble() }.toFloat()
                if (totalWeight > 0f) {
                    for (chunk in chunks) {
                        val end = start + size.width * chunk.weight / totalWeight
                        val color = when (chunk.state) {
                            ChunkState.DONE -> colors.trackColor
                            ChunkState.NOT_AVAILABLE -> colors.errorColor
                            else -> null
                        }
                        if (color != null) drawLine(color, Offset(start, y), Offset(end, y), size.height)
                        start = end
                    }
                }
            }
            val played = if (enabled) colors.activeColor else colors.disabledColor
            drawLine(played, Offset(0f, y), Offset(size.width * ratio, y), size.height, StrokeCap.Round)
        }
        Slider(
            value = ratio,
            onValueChange = { state.previewPositionRatio(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            onValueChangeFinished = { state.finishPreview() },
            colors = SliderDefaults.colors(thumbColor = colors.thumbColor),
            thumb = {
                Box(Modifier.size(20.dp), contentAlignment = Alignment.Center) {
                    if (thumbContent != null) {
                        thumbContent()
                    } else {
                        Box(Modifier.size(12.dp).background(colors.thumbColor, CircleShape))
                    }
                }
            },
            track = { drawSliderTrack(it) },
        )
        if (previewContent != null) {
            Box(Modifier.matchParentSize(), contentAlignment = Alignment.Center) { previewContent() }
        }
    }
}

/** The shown position ([isCurrent]) or the duration of [state], as a time. */
@Composable
fun MediaIndicatorText(
    isCurrent: Boolean,
    state: PlayerProgressSliderState,
    modifier: Modifier = Modifier,
) {
    val millis = if (isCurrent) state.displayPositionMillis else state.totalDurationMillis
    Text(
        formatDurationMs(millis, state.totalDurationMillis.takeIf { isCurrent }),
        modifier,
        color = Color.White,
        fontSize = 12.sp,
    )
}

/** The shown position and the duration of [state], as "position / duration". */
@Composable
fun MediaProgressIndicatorText(
    state: PlayerProgressSliderState,
    modifier: Modifier = Modifier,
) {
    Text(
        renderSeconds(state.displayPositionMillis / 1000, state.totalDurationMillis / 1000),
        modifier,
        color = Color.White,
        fontSize = 12.sp,
    )
}
