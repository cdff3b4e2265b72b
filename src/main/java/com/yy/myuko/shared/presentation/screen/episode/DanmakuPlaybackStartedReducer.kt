/*
 * Records that danmaku started playing for the current playback session by storing the action's
 * session key on the active state. The key is stored only when playback is Playing, the key
 * matches that session, and the key is not already stored.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.toPlaybackDiagnosticSessionKey

internal class DanmakuPlaybackStartedReducer {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        action: EpisodeAction.InternalMarkDanmakuPlaybackStarted,
    ): ChangedState<EpisodeState> {
        val active = state.snapshot

        fun markDanmakuPlaybackStarted(active: EpisodeState.Active): EpisodeState.Active =
            active.copy(danmakuPlaybackStartedSessionKey = action.sessionKey)
        // Any phase other than Playing drops the action.
        val playing = active.playback as? PlaybackState.Playing ?: return state.noChange()
        // A key that doesn't match the current Playing session is treated as stale.
        if (action.sessionKey != playing.toPlaybackDiagnosticSessionKey()) return state.noChange()
        // A repeated mark for the same session returns noChange, so state is emitted only once per
        // session.
        if (active.danmakuPlaybackStartedSessionKey == action.sessionKey) return state.noChange()
        return state.mutate { markDanmakuPlaybackStarted(this) }
    }
}
