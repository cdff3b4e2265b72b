/*
 * Retries whichever load failed for the active episode. A failed detail is reset to Loading for
 * its video id, with the catalog set to Idle. A failed catalog on a loaded detail is reset to
 * Loading with a chosen player code and with no prior catalog or active code. Both paths reset
 * playback to Idle while keeping the selection, and any other state is left unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

private fun withLoadingDetail(
    state: VideoDetailState.Error,
    selection: EpisodeSelection?,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    videoDetail = VideoDetailState.Loading(state.videoId),
    playCatalog = PlayCatalogState.Idle,
    playback = PlaybackState.Idle(selection = selection),
)

private fun withLoadingPlayCatalog(
    state: PlayCatalogState.Error,
    playerCode: String,
    detail: VideoDetailState.Success,
    selection: EpisodeSelection?,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    playCatalog = PlayCatalogState.Loading(
        videoId = state.videoId,
        loadingPlayerCode = playerCode,
        availablePlayerCodes = detail.detail.availablePlayerCodes,
        catalog = null,
        previousActivePlayerCode = null,
    ),
    playback = PlaybackState.Idle(selection = selection),
)

internal fun retryLoadSpec(
    state: ChangeableState<EpisodeState.Active>,
): ChangedState<out EpisodeState> {
    val selection = state.snapshot.selection
    return when (val videoDetail = state.snapshot.videoDetail) {
        is VideoDetailState.Error ->
            state.mutate { withLoadingDetail(videoDetail, selection, this) }

        is VideoDetailState.Success -> {
            // A loaded detail is retried only when its catalog failed.
            val catalog = state.snapshot.playCatalog as? PlayCatalogState.Error
                ?: return state.noChange()
            // Prefer the initial player code when the detail still offers it.
            val playerCode = videoDetail.detail.availablePlayerCodes.firstOrNull()
                ?.let { default ->
                    val preferred = state.snapshot.initialPlayerCode
                    // For example, with codes [a, b], an initial code of b gives b, while an
                    // initial code of c or null gives a; empty codes end with no change.
                    preferred?.takeIf { it in videoDetail.detail.availablePlayerCodes } ?: default
                }
                ?: return state.noChange()

            state.mutate { withLoadingPlayCatalog(catalog, playerCode, videoDetail, selection, this) }
        }

        else -> return state.noChange()
    }
}
