/*
 * Installs handlers into a FlowRedux in-state builder for the active episode state so that
 * playback waits on interstitial readiness. A play click either starts playback at once or records
 * a pending request. A condition block replays that request once the screen is active, the
 * interstitial is ready and a request is pending, then clears the flag.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine

import com.freeletics.flowredux2.InStateBuilder
import com.yy.myuko.shared.presentation.screen.episode.AdGatePhase
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

private fun EpisodeState.Active.isPlaybackGateOpen(): Boolean =
    isScreenActive && interstitialReady && pendingPlayRequest

// A play request made before the interstitial is ready is kept pending and replayed
// once the screen is active and the interstitial has become ready.
internal fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.installAdGatePlaybackCoordinator(
    onPlaybackRequested: (EpisodeState.Active) -> Unit,
    onPendingPlaybackReplay: () -> Unit,
    dispatchAction: (EpisodeAction) -> Unit,
) {
    on<EpisodeAction.AdFreeIncentiveOverlayFinished> { finished ->
        val state = this
        // Overlay completions from another video or an earlier load epoch are ignored, so only a
        // matching one moves the ad gate to Ready.
        if (
            state.snapshot.videoId == finished.videoId &&
            state.snapshot.loadEpoch == finished.loadEpoch
        ) {
            state.mutate { copy(adGate = AdGatePhase.Ready) }
        } else {
            state.noChange()
        }
    }

    on<EpisodeAction.PlayClicked> {
        val state = this
        // The callback runs on every click, before the ready check.
        onPlaybackRequested(state.snapshot)
        if (state.snapshot.interstitialReady) {
            dispatchAction(EpisodeAction.StartPlayback)
            state.noChange()
        } else {
            state.mutate { copy(pendingPlayRequest = true) }
        }
    }

    condition({ it.isPlaybackGateOpen() }) {
        onEnter {
            val state = this
            // Playback that is not Idle is left alone, but the pending flag is still cleared
            // below.
            if (state.snapshot.playback is PlaybackState.Idle) {
                onPendingPlaybackReplay()
                dispatchAction(EpisodeAction.StartPlayback)
            }
            // Clearing the flag makes the gate condition false, so onEnter can fire again only
            // after a new pending request.
            state.mutate { copy(pendingPlayRequest = false) }
        }
    }
}
