/*
 * Handles a cast action for an active episode screen. When no cast identity is available or the
 * screen is not active, it posts a message effect and leaves state unchanged. Otherwise it records
 * a new cast request in state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class CastReducer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        cast: EpisodeAction.Cast,
    ): ChangedState<EpisodeState> {
        val castIdentity = state.snapshot.currentCastIdentityOrNull()
        if (castIdentity == null || !state.snapshot.isScreenActive) {
            viewModel.poseEffect(
                EpisodeEffect.ShowMessage(
                    "\u5f53\u524d\u89c6\u9891\u5730\u5740\u4e0d\u53ef\u7528\uff0c\u8bf7\u5148\u64ad\u653e\u5728\u7ebf\u89c6\u9891\u540e\u518d\u6295\u5c4f",
                    null,
                ),
            )
            return state.noChange()
        }
        // Bump the cast request epoch and attach a fresh request carrying the captured identity.
        return state.mutate {
            copy(
                castRequestEpoch = castRequestEpoch + 1L,
                castRequest = EpisodeCastRequest(
                    epoch = castRequestEpoch + 1L,
                    identity = castIdentity,
                ),
            )
        }
    }
}
