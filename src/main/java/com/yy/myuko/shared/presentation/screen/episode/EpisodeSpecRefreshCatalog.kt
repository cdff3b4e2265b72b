/*
 * Restarts loading of the play catalog for the active episode. It uses the active player code, or
 * the detail's first available code when none is active. The current catalog and the previous
 * active code are kept inside the Loading state, and playback resets to Idle while the selection
 * is kept.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

private fun withPlayCatalogLoading(
    loading: PlayCatalogState.Loading,
    selection: EpisodeSelection?,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    playCatalog = loading,
    playback = PlaybackState.Idle(selection = selection),
)

internal fun refreshPlayCatalogSpec(
    state: ChangeableState<EpisodeState.Active>,
): ChangedState<out EpisodeState> {
    val detail = (state.snapshot.videoDetail as? VideoDetailState.Success)?.detail
        ?: return state.noChange()
    val selection = state.snapshot.selection
    val activePlayerCode = state.snapshot.activePlayerCode
    // Without a Success detail or any player code, the state stays unchanged.
    val attempt = activePlayerCode
        ?: detail.availablePlayerCodes.firstOrNull()
        ?: return state.noChange()
    val loading = PlayCatalogState.Loading(
        videoId = detail.id,
        loadingPlayerCode = attempt,
        availablePlayerCodes = detail.availablePlayerCodes,
        catalog = state.snapshot.currentCatalog,
        previousActivePlayerCode = activePlayerCode,
    )

    return state.mutate { withPlayCatalogLoading(loading, selection, this) }
}
