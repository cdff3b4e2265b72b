/*
 * Fetches the danmaku list for the current episode and account session through the machine and
 * folds the result into state. Both keys are captured before the suspending load and compared
 * again inside mutate, so a result arriving after either changed leaves state untouched.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

internal class LoadDanmakuResultHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(state: ChangeableState<DanmakuState>): ChangedState<DanmakuState> {
        // With no current episode there is nothing to fetch, so only the loading state goes back
        // to idle.
        val episodeTag = state.snapshot.currentEpisodeTag ?: return state.mutate { resetLoadingState(this) }
        val accountSession = state.snapshot.accountSession
        return machine.loadDanmakuList(
            episodeTag,
            accountSession,
        ).fold(
            onSuccess = { list ->
                state.mutate { loadedState(episodeTag, accountSession, list, this) }
            },
            onFailure = { error ->
                state.mutate { failedState(episodeTag, accountSession, error, this) }
            },
        )
    }

    private fun loadedState(
        episodeTag: String,
        accountSession: AccountSessionSnapshot?,
        list: List<DanmakuUiModel>,
        snapshot: DanmakuState,
    ): DanmakuState {
        // Drop results for an episode or account session that is no longer current.
        if (snapshot.currentEpisodeTag != episodeTag || snapshot.accountSession != accountSession) {
            return snapshot
        }

        // Blocked author ids are read from the machine when the result is applied, and the count
        // reflects the filtered list; for example ten items with two from blocked authors give
        // Loaded(8).
        val filteredList = list.filterNot { machine.blockedAuthorIds().contains(it.authorId) }
        return snapshot.copy(
            danmakuList = filteredList,
            loadingState = DanmakuLoadingState.Loaded(filteredList.size),
        )
    }

    private fun failedState(
        episodeTag: String,
        accountSession: AccountSessionSnapshot?,
        error: Throwable,
        snapshot: DanmakuState,
    ): DanmakuState {
        if (snapshot.currentEpisodeTag != episodeTag || snapshot.accountSession != accountSession) {
            return snapshot
        }

        // Uses the error's message, or a fixed fallback text when it has none, and keeps the
        // existing list.
        return snapshot.copy(
            loadingState = DanmakuLoadingState.Error(error.message ?: "加载弹幕失败"),
        )
    }

    private fun resetLoadingState(snapshot: DanmakuState): DanmakuState {
        return snapshot.copy(
            loadingState = DanmakuLoadingState.Idle,
        )
    }
}
