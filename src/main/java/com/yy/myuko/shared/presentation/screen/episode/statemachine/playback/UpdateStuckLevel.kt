/*
 * Maps time spent preparing to a StuckLevel and stores it on the Preparing state only when the
 * level changes.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.StuckLevel

internal fun updateStuckLevel(
    state: ChangeableState<PlaybackState.Preparing>,
    elapsedMillis: Long
): ChangedState<PlaybackState> {
    // The stuck level escalates the longer preparation takes
    val next = when {
        // Thresholds are checked from the highest down, so 6000 ms gives Humorous and 12000 ms
        // gives Upgrade.
        elapsedMillis >= 12000L -> StuckLevel.Upgrade
        elapsedMillis >= 5000L -> StuckLevel.Humorous
        elapsedMillis >= 3000L -> StuckLevel.Calming
        else -> StuckLevel.None
    }
    // An unchanged level returns noChange instead of a copy.
    if (next == state.snapshot.stuckLevel) {
        return state.noChange()
    }
    return state.mutate { copy(stuckLevel = next) }
}
