/*
 * Sorts playback failures into three closed cases: a Resolve case wrapping a PlaybackError, a
 * local player message, or a remote player message with an optional error kind.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.feature.videoplayer.player.PlayerErrorKind
import com.yy.myuko.shared.domain.playback.error.PlaybackError

sealed interface PlaybackFailure {
    data class Resolve(
        val error: PlaybackError,
    ) : PlaybackFailure

    data class LocalPlayer(
        val message: String,
    ) : PlaybackFailure

    data class RemotePlayer(
        val kind: PlayerErrorKind?,
        val message: String,
    ) : PlaybackFailure
}
