/*
 * Merges a remotely fetched detail into the locally loaded one for the active episode. It acts
 * only when the action's video id and load epoch match the snapshot and the current detail is a
 * LocalFirst success; otherwise state is left unchanged. A successful remote result is combined
 * with mergeRemoteIntoLocal, kept as pendingStyleTagDetail, and narrows the catalog's available
 * player codes. A failed one only marks the existing detail as Merged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.presentation.screen.episode.mapper.mergeRemoteIntoLocal
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel

private fun withMergedOrigin(
    state: VideoDetailState.Success,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    videoDetail = VideoDetailState.Success(state.detail, DetailOrigin.Merged),
)

private fun withMergedRemoteDetail(
    model: VideoDetailUiModel,
    players: VideoDetailWithPlayers,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    videoDetail = VideoDetailState.Success(model, origin = DetailOrigin.Merged),
    pendingStyleTagDetail = players,
    playCatalog = active.playCatalog.withAvailablePlayerCodes(model.availablePlayerCodes),
)

internal fun mergeRemoteSpec(r: ChangeableState<EpisodeState.Active>, detail: EpisodeAction.MergeRemoteDetail): ChangedState<out EpisodeState> {
    val videoDetail = r.snapshot.videoDetail
    if (r.snapshot.videoId != detail.videoId) {
        return r.noChange()
    }
    if (videoDetail !is VideoDetailState.Success) {
        return r.noChange()
    }
    // Only a locally loaded detail of the same load epoch is merged.
    if (videoDetail.origin != DetailOrigin.LocalFirst) {
        return r.noChange()
    }
    // The epoch check discards a remote result that belongs to an earlier load of the same video.
    if (r.snapshot.loadEpoch != detail.loadEpoch) {
        return r.noChange()
    }
    val activePlayerCode = r.snapshot.activePlayerCode

    return when (val remote = detail.remote) {
        is Either.Right -> {
            val merged = mergeRemoteIntoLocal(
                videoDetail.detail,
                remote.value,
                activePlayerCode,
            )

            r.mutate { withMergedRemoteDetail(merged, remote.value, this) }
        }

        is Either.Left -> {
            val error = remote.value
            // Marking the detail Merged on failure keeps the local data, and it stops any later
            // remote result from merging, because only LocalFirst origins pass the check above.
            r.mutate { withMergedOrigin(videoDetail, this) }
        }
    }
}
