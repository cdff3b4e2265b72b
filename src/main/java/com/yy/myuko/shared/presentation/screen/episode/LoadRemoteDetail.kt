/*
 * Runs the supplied remote fetch and dispatches its Either result as a MergeRemoteDetail action,
 * tagged with the videoId and load epoch captured at construction.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

internal class LoadRemoteDetail(
    private val fetchRemote: suspend () -> Either<VideoError, VideoDetailWithPlayers>,
    private val viewModel: EpisodeViewModel,
    private val videoId: String,
    private val loadEpoch: Int,
) {
    suspend operator fun invoke() {
        // Errors reach the reducer inside the Either rather than being thrown here.
        viewModel.dispatchAction(
            EpisodeAction.MergeRemoteDetail(videoId, loadEpoch, fetchRemote()),
        )
    }
}
