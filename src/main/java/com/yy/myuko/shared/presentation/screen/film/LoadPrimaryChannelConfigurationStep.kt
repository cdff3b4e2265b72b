/*
 * Adapts the view model's loadPrimaryChannelConfiguration into a standalone suspend step over the
 * changeable state.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 初始化步骤：基于当前状态快照加载主频道配置。
 */
internal class LoadPrimaryChannelConfigurationStep(
    private val model: AllFilmViewModel,
) : suspend (ChangeableState<AllFilmState>) -> ChangedState<AllFilmState> {
    override suspend fun invoke(state: ChangeableState<AllFilmState>): ChangedState<AllFilmState> {
        return with(model) {
            // with(model) makes the view model the receiver in scope for this extension call.
            state.loadPrimaryChannelConfiguration(state.snapshot)
        }
    }
}
