/*
 * Sends a danmaku at the player's current position. On success it shows a centered toast and
 * dispatches InternalAddSentDanmaku with a local model flagged isSelf, carrying the id returned by
 * the use case. It returns early when interceptUnavailableOnlineInteraction is true or there is no
 * selection. Failures only toast the error message.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.State
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDanmakuLocation
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EpisodeViewModel.sendDanmaku(
    state: State<EpisodeState.Active>,
    action: EpisodeAction.SendDanmaku,
) {
    if (interceptUnavailableOnlineInteraction(state.snapshot)) {
        return
    }
    val selection = state.snapshot.getSelection() ?: return
    val episodeKey = selection.toEpisodeKey(state.snapshot.videoId)

    // The player position has to be read on the main thread.
    val currentTime = withContext(Dispatchers.Main) {
        currentPositionMs
    }

    // A null color becomes "#FFFFFF". The same value goes into both the request and the local
    // model, so the shown item matches what was sent.
    val color = action.color ?: "#FFFFFF"
    val danmakuType = action.type

    val input = SendDanmakuInput(
        episodeKey = episodeKey,
        text = action.content,
        timeMs = currentTime,
        color = color,
        type = danmakuType,
    )

    when (val result = sendDanmakuUseCase(input)) {
        is Either.Right -> {
            val danmakuId = result.value
            Toaster.succeed(
                "发送成功",
                ToastConfig(position = ToastPosition.Center),
            )
            // The model reuses currentTime instead of reading the position again, so it sits at
            // the send moment. The content is trimmed here, while the request got the raw text.
            // fontSize is fixed at 24.
            val sentDanmaku = DanmakuUiModel(
                id = danmakuId,
                content = action.content.trim(),
                timeMs = currentTime,
                color = color,
                fontSize = 24,
                location = danmakuType.toDanmakuLocation(),
                isSelf = true,
            )
            dispatchAction(EpisodeAction.InternalAddSentDanmaku(sentDanmaku))
        }
        is Either.Left -> {
            val error = result.value
            Toaster.show(error.message)
        }
    }
}
