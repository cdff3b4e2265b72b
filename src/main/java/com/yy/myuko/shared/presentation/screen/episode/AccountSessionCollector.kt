/*
 * Checks each login-state emission for an account-session change by comparing tracker snapshots
 * taken before and after the update. Only a changed snapshot starts a new watch-duration session,
 * clears cached danmaku and notifies the UI.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.auth.model.LoginState

import kotlinx.coroutines.flow.FlowCollector

// Collector behind the view model's account session observer.
internal class AccountSessionCollector(
    private val viewModel: EpisodeViewModel,
) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        val sessionChange =
            synchronized(viewModel.watchDurationLock) {
                val oldSnapshot = viewModel.accountSessionTracker.snapshot()
                viewModel.accountSessionTracker.update(value)
                val newSnapshot = viewModel.accountSessionTracker.snapshot()

                // Equal snapshots make the synchronized block return null, and the check below
                // turns that into an early return.
                if (newSnapshot == oldSnapshot) {
                    return@synchronized null
                }

                // The account changed: start a fresh watch-duration session.
                viewModel.watchSessionId = viewModel.watchDurationTracker.newSessionId()
                viewModel.watchSessionVideoId = null
                viewModel.watchDurationTracker.startSession(viewModel.watchSessionId)
                newSnapshot
            }
        if (sessionChange == null) return

        // Drop danmaku cached under the previous account and notify the UI.
        synchronized(viewModel.cacheLock) {
            // The cache is cleared under cacheLock only after watchDurationLock is released, so
            // this method never holds both locks at once.
            viewModel.danmakuCache.clear()
        }
        viewModel.danmakuLocalSettingsCoordinator.onAccountSessionChanged()
        viewModel.dispatchAction(
            EpisodeAction.InternalDanmakuAccountSessionChanged(sessionChange),
        )
    }
}
