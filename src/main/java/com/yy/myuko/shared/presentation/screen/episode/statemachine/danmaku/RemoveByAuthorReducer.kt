/*
 * Removes all danmaku by one author: matching ids are read from the snapshot, one
 * RemoveDanmakuFromHost effect goes out per id, then the list is filtered by the same author test.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel

internal class RemoveByAuthorReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.RemoveDanmakuByAuthor
    ): ChangedState<DanmakuState> {
        // Ids are collected from the snapshot before mutating, because after the filter runs they
        // are no longer in the list to find.
        action.toRemove(state.snapshot).forEach { id ->
            machine.onEffect(DanmakuEffect.RemoveDanmakuFromHost(id))
        }
        return state.mutate { action.removeByAuthor(this) }
    }

    private fun DanmakuAction.RemoveDanmakuByAuthor.toRemove(
        state: DanmakuState
    ): List<String> = state.danmakuList.asSequence()
        .filter { isSameAuthor(it) }
        .map { it.idOf }
        .toList()

    private fun DanmakuAction.RemoveDanmakuByAuthor.isSameAuthor(model: DanmakuUiModel): Boolean =
        model.authorId == authorId

    private val DanmakuUiModel.idOf: String
        get() = id

    /**
     * An author with no danmaku yields no effects and a list with the same items.
     */
    private fun DanmakuAction.RemoveDanmakuByAuthor.removeByAuthor(
        state: DanmakuState
    ): DanmakuState = state.copy(
        danmakuList = state.danmakuList.filter { it.authorId != authorId }
    )
}
