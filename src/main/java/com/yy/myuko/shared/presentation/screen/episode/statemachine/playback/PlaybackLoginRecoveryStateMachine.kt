package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.InStateBuilder
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRetry
import com.yy.myuko.shared.presentation.screen.episode.cancelForNewIntent
import com.yy.myuko.shared.presentation.screen.episode.finish
import com.yy.myuko.shared.presentation.screen.episode.markRetryDispatched
import com.yy.myuko.shared.presentation.screen.episode.pendingDispatch
import com.yy.myuko.shared.presentation.screen.episode.prepareAutomaticRetry
import com.yy.myuko.shared.presentation.screen.episode.waitForLogin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Login recovery of the episode's playback. A playback that needs a login shows the login prompt
 * and waits; a login then readies the waiting request for its one automatic retry, which is
 * dispatched while the screen is active, and the retry's finish clears the recovery. A new
 * playback intent drops whatever is pending.
 */
internal fun InStateBuilder<EpisodeState.Active, EpisodeState, EpisodeAction>.installPlaybackLoginRecovery(
    loginStates: () -> Flow<LoginState>,
    showLogin: (PlaybackLoginRetry) -> Unit,
    dispatchAction: (EpisodeAction) -> Unit,
) {
    collectWhileInState(loginStates().filterIsInstance<LoginState.LoggedIn>()) {
        mutate { copy(playbackLoginRecovery = playbackLoginRecovery.prepareAutomaticRetry()) }
    }

    on<EpisodeAction.InternalPlaybackLoginRequired> { action ->
        showLogin(action.retry)
        mutate { copy(playbackLoginRecovery = playbackLoginRecovery.waitForLogin(action.retry)) }
    }

    on<EpisodeAction.InternalPlaybackLoginRetryRequested> { action ->
        mutate { copy(playbackLoginRecovery = playbackLoginRecovery.markRetryDispatched(action.request)) }
    }

    on<EpisodeAction.InternalPlaybackLoginRetryFinished> { action ->
        mutate { copy(playbackLoginRecovery = playbackLoginRecovery.finish(action.request)) }
    }

    on<EpisodeAction.PlaybackIntent> {
        mutate { copy(playbackLoginRecovery = playbackLoginRecovery.cancelForNewIntent()) }
    }

    // A ready request is handed to the playback once, while the screen is active.
    condition({ it.playbackLoginRecovery.pendingDispatch(it.isScreenActive) != null }) {
        onEnterEffect {
            snapshot.playbackLoginRecovery.pendingDispatch(snapshot.isScreenActive)?.let { request ->
                dispatchAction(EpisodeAction.InternalPlaybackLoginRetryRequested(request))
            }
        }
    }
}
