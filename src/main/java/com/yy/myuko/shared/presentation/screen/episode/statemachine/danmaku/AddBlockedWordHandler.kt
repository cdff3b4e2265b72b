/*
 * Turns an AddBlockedWord action into an Add mutation of the raw input and hands it to the
 * machine's updateBlockedWords, which saves the list and reports the result.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordsMutation

/** 添加屏蔽词。 */
internal class AddBlockedWordHandler(
    private val machine: DanmakuStateMachine,
) {
    /**
     * An Invalid error from the use case shows ShowBlockedWordsError and leaves the state as it
     * was.
     */
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.AddBlockedWord,
    ): ChangedState<DanmakuState> =
        machine.updateBlockedWords(
            state = state,
            mutation = DanmakuBlockedWordsMutation.Add(action.input),
        )
}
