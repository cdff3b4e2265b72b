/*
 * On dispose, takes a snapshot of the current player's state, position and duration for the bound
 * episode and hands the resulting report to the view model.
 */
package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import org.openani.mediamp.MediampPlayer

/**
 * 离开时上报一次强制暂停的播放进度（无绑定集数或无可上报进度时不上报）。
 */
internal class PlaybackProgressDisposable(
    private val playbackEpisodeKey: EpisodeKey?,
    private val playerState: State<MediampPlayer>,
    private val vm: EpisodeViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        val boundEpisodeKey = playbackEpisodeKey
        if (boundEpisodeKey != null) {
            val player = playerState.value
            // An unknown duration is sent as 0L. If playbackProgressReportOrNull yields null, the
            // elvis return exits dispose before vm is called, so nothing is reported.
            vm(
                playbackProgressReportOrNull(
                    boundEpisodeKey,
                    player.playbackState.value,
                    player.currentPositionMillis.value,
                    player.mediaProperties.value?.durationMillis
                        ?: 0L,
                    true
                ) ?: return
            )
        }
    }
}
