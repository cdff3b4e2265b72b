/*
 * Toggles playback on a MediampPlayer and reports it to the caller as a user pause or resume
 * action.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.togglePause

/**
 * 用户显式切换播放/暂停。
 */
internal fun MediampPlayer.togglePauseByUser(
    onAction: (EpisodeAction) -> Unit,
) {
    // Read before togglePause, so the action names the state the user left.
    val wasPlaying = playbackState.value.isPlaying
    togglePause()
    onAction(
        if (wasPlaying) {
            EpisodeAction.PlaybackPausedByUser
        } else {
            EpisodeAction.PlaybackResumedByUser
        },
    )
}
