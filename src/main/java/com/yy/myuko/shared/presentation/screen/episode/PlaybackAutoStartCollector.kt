/*
 * Sends PlayClicked to the view model whenever shouldAutoStartPlayback accepts the latest
 * player-ready flag and playback state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 (播放器就绪, 播放状态, episode) 三元组时判断是否自动起播。
 */
internal class PlaybackAutoStartCollector(
    private val vm: EpisodeViewModel,
) : FlowCollector<Triple<Boolean, PlaybackState, String>> {
    override suspend fun emit(value: Triple<Boolean, PlaybackState, String>) {
        // Only the first two components are read; the episode string is ignored here.
        val (hasPlayer, playbackState) = value
        if (shouldAutoStartPlayback(
                hasPlayer,
                playbackState
            )
        ) {
            vm(EpisodeAction.PlayClicked)
        }
    }
}
