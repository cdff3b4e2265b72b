/*
 * Reducer step for the Idle episode state: the action's account session goes to the danmaku
 * sub-state, and its result replaces the old danmaku value.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.invalidateForAccountSession

/**
 * Invalidates the danmaku state when the account session changes.
 */
internal suspend fun ChangeableState<EpisodeState.Idle>.onDanmakuAccountSessionChanged(
    action: EpisodeAction.InternalDanmakuAccountSessionChanged,
): ChangedState<EpisodeState> = mutate {
    // copy leaves every other Idle field as it was.
    copy(
        danmaku = danmaku.invalidateForAccountSession(action.accountSession),
    )
}
