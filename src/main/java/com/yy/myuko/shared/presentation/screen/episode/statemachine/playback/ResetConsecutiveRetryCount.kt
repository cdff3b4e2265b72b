/*
 * Zeroes the machine's consecutive retry counter for a Playing state; the state argument itself is
 * never read.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

internal fun PlaybackStateMachine.resetConsecutiveRetryCount(state: State<PlaybackState.Playing>) {
    consecutiveRetryCount = 0
}
