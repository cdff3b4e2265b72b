/*
 * Handler that runs the VIP exchange request as a side effect and accepts any EpisodeState
 * variant.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * Requests a VIP exchange without changing the state.
 */
internal suspend fun EpisodeViewModel.openVipExchange(
    _state: ChangeableState<EpisodeState>,
    action: EpisodeAction.OpenVipExchange,
): ChangedState<EpisodeState> {
    requestVipExchange()
    // Returning noChange means no new state is emitted.
    return _state.noChange()
}
