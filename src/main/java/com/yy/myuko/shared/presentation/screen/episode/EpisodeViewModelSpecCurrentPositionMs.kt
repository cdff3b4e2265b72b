/*
 * Reads the active player session's current playback position in milliseconds.
 */
package com.yy.myuko.shared.presentation.screen.episode

internal val EpisodeViewModel.currentPositionMs: Long
    get() = _activePlayerSession.value.player.currentPositionMillis.value
