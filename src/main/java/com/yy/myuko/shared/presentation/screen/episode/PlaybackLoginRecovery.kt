/*
 * Tracks recovery from a login prompt during playback through the states None, Waiting, Ready and
 * Retrying. Every state exposes a generation: the three states that carry a request take it from
 * their PlaybackLoginRequest, and None defaults to 0.
 */
package com.yy.myuko.shared.presentation.screen.episode

sealed interface PlaybackLoginRecovery {
    val generation: Long

    data class None(
        override val generation: Long = 0L,
    ) : PlaybackLoginRecovery

    data class Waiting(
        val request: PlaybackLoginRequest,
        val automaticRetryAvailable: Boolean,
    ) : PlaybackLoginRecovery {
        override val generation: Long = request.generation
    }

    data class Ready(
        val request: PlaybackLoginRequest,
    ) : PlaybackLoginRecovery {
        override val generation: Long = request.generation
    }

    data class Retrying(
        val request: PlaybackLoginRequest,
    ) : PlaybackLoginRecovery {
        override val generation: Long = request.generation
    }
}
