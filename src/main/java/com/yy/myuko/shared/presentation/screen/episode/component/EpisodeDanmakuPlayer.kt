package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.yy.myuko.feature.danmaku.api.DanmakuContent
import com.yy.myuko.feature.danmaku.api.DanmakuInfo
import com.yy.myuko.feature.danmaku.ui.DanmakuHost
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.danmaku.ui.DanmakuPresentation
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import org.openani.mediamp.MediampPlayer

/**
 * Plays [danmakuList] on [hostState] in step with [player]'s position: danmaku whose time passed
 * since the last position enter one by one; a seek (a jump back, or ahead by more than
 * [SEEK_JUMP_MILLIS]) repopulates with the danmaku of the last [REPOPULATE_WINDOW_MILLIS].
 */
@Composable
fun EpisodeDanmakuPlayer(
    hostState: DanmakuHostState,
    danmakuList: List<DanmakuUiModel>,
    player: MediampPlayer,
    paused: Boolean,
) {
    LaunchedEffect(hostState, paused) {
        hostState.paused = paused
    }
    LaunchedEffect(hostState, danmakuList, player) {
        val timeline = danmakuList.sortedBy { it.timeMs }.map { it.toPresentation() }
        var lastPosition = -1L
        player.currentPositionMillis.collect { position ->
            val jumped = lastPosition < 0 || position < lastPosition ||
                position - lastPosition > SEEK_JUMP_MILLIS
            if (jumped) {
                hostState.repopulate(
                    timeline.filter { it.danmaku.playTimeMillis in (position - REPOPULATE_WINDOW_MILLIS)..position },
                    position,
                )
            } else {
                timeline.filter { it.danmaku.playTimeMillis in (lastPosition + 1)..position }
                    .forEach(hostState::send)
            }
            lastPosition = position
        }
    }
    DanmakuHost(hostState, Modifier.fillMaxSize())
}

private const val SEEK_JUMP_MILLIS = 3_000L
private const val REPOPULATE_WINDOW_MILLIS = 8_000L

internal fun DanmakuUiModel.toPresentation(): DanmakuPresentation = DanmakuPresentation(
    DanmakuInfo(
        id = id,
        content = DanmakuContent(timeMs, parseDanmakuColor(color), content, location),
        isSelf = isSelf,
        canReport = canReport,
        canBlock = canBlock,
        reportableTarget = reportableTarget,
    ),
)

/** "#RRGGBB", "#AARRGGBB" or a decimal RGB number; anything else is white. */
private fun parseDanmakuColor(color: String): Int {
    val text = color.trim()
    return if (text.startsWith("#")) {
        text.drop(1).toLongOrNull(16)?.toInt()
    } else {
        text.toLongOrNull()?.toInt()
    } ?: 0xFFFFFF
}
