/*
 * When an Active episode state is entered with its detail still loading, this code loads the video
 * detail with its players and folds the result back into that state. A failure shows a toast and
 * records an error detail. A success takes one of three outcome shapes, and each is mapped into a
 * copy of the state that carries the UI detail, the autoplay flag and a starting play catalog. For
 * the LocalFirst outcome, the remote fetch is handed to the caller's callback together with the
 * load epoch read on entry, and only then is the local copy applied.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine

import arrow.core.Either
import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.usecase.DetailLoadOutcome
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.presentation.screen.episode.DetailOrigin
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlayCatalogState
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel

/**
 * Builds the play catalog that follows a detail load. With no code it becomes an Error carrying
 * the NoAvailablePlayers message. With a code it becomes a Loading entry holding that code and the
 * detail's full player list, with both trailing fields starting as null.
 */
private fun buildInitialCatalogLoading(
    videoId: String,
    detail: VideoDetailWithPlayers,
    initialPlayerCode: String?,
): PlayCatalogState {
    val normalizedVideoId = videoId

    val resolvedCode = initialPlayerCode
    return if (resolvedCode == null) {
        PlayCatalogState.Error(
            normalizedVideoId,
            VideoError.NoAvailablePlayers.message,
        )
    } else {
        PlayCatalogState.Loading(
            normalizedVideoId,
            resolvedCode,
            detail.playerCodes,
            null,
            null,
        )
    }
}

/**
 * Registers the load as an onEnter block, so it runs each time the machine enters an Active state.
 * The callback receives the video id, the epoch and a suspending fetch that this code never calls
 * itself.
 */
fun <Action : Any> BaseBuilder<EpisodeState.Active, EpisodeState, Action>.startVideoDetailLoadingForActive(
    loadVideoDetailWithPlayersUseCase: LoadVideoDetailWithPlayersUseCase,
    onLaunchRemoteMerge: (
        videoId: String,
        scheduledGeneration: Int,
        fetchRemote: suspend () -> Either<VideoError, VideoDetailWithPlayers>
    ) -> Unit,
) {
    onEnter {
        val state = this
        // This is an unchecked cast, so entering with any videoDetail other than Loading throws a
        // ClassCastException.
        val loading = state.snapshot.videoDetail as VideoDetailState.Loading
        val videoId = loading.videoId
        // The epoch and the initial player code are read before the use case is called, so the
        // callback gets the values from the moment of entry.
        val scheduledGeneration = state.snapshot.loadEpoch
        val initialPlayerCode = state.snapshot.initialPlayerCode
        when (val result = loadVideoDetailWithPlayersUseCase.invoke(videoId)) {
            is Either.Left -> {
                val error = result.value
                Toaster.show(error.message)
                // Only videoDetail is replaced, so the play catalog and autoplay flag keep
                // whatever values they held before.
                state.mutate { applyLoadError(videoId, error, this) }
            }
            is Either.Right -> {
                val outcome = result.value
                // This detail is used only to resolve the player code. For LocalFirst it is the
                // local copy. For example, with a requested "b" and player codes ["a","b"], "b" is
                // kept. With only ["a"], defaultPlayerCode is used instead.
                val snapshotDetail: VideoDetailWithPlayers = when (outcome) {
                    is DetailLoadOutcome.LocalFirst -> outcome.local
                    is DetailLoadOutcome.LocalOnly -> outcome.detail
                    is DetailLoadOutcome.RemoteOnly -> outcome.detail
                }
                // Keep the requested player only if this detail offers it, else use the default one.
                val resolvedInitial = initialPlayerCode
                    ?.takeIf { code -> snapshotDetail.playerCodes.contains(code) }
                    ?: snapshotDetail.defaultPlayerCode
                when (outcome) {
                    is DetailLoadOutcome.LocalFirst -> {
                        // The remote fetch is handed off before the local detail is written into
                        // the state.
                        onLaunchRemoteMerge(
                            videoId,
                            scheduledGeneration,
                            outcome.fetchRemote,
                        )
                        state.mutate {
                            applyLocalFirstDetail(
                                videoId = videoId,
                                initialPlayerCode = resolvedInitial,
                                outcome = outcome,
                                current = this,
                            )
                        }
                    }
                    is DetailLoadOutcome.LocalOnly -> {
                        state.mutate {
                            applyLocalOnlyDetail(
                                videoId = videoId,
                                initialPlayerCode = resolvedInitial,
                                outcome = outcome,
                                current = this,
                            )
                        }
                    }
                    is DetailLoadOutcome.RemoteOnly -> {
                        state.mutate {
                            applyRemoteOnlyDetail(
                                videoId = videoId,
                                initialPlayerCode = resolvedInitial,
                                outcome = outcome,
                                current = this,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the LocalOnly and RemoteOnly paths. It replaces videoDetail, pendingStyleTagDetail,
 * isAutoPlayEnabled and playCatalog in a single copy and leaves every other field unchanged.
 */
private fun EpisodeState.Active.withFinalDetail(
    videoId: String,
    initialPlayerCode: String?,
    detail: VideoDetailWithPlayers,
    origin: DetailOrigin,
): EpisodeState.Active {
    val video = VideoDetailState.Success(detail.toUiModel(), origin)
    // Only a remote result is kept as pendingStyleTagDetail; LocalOnly clears it to null.
    val fullDetail = if (origin == DetailOrigin.Remote) detail else null
    return copy(
        videoDetail = video,
        pendingStyleTagDetail = fullDetail,
        isAutoPlayEnabled = detail.autoPlay,
        playCatalog = buildInitialCatalogLoading(
            videoId = videoId,
            detail = detail,
            initialPlayerCode = initialPlayerCode,
        ),
    )
}

/**
 * Unlike withFinalDetail, this leaves pendingStyleTagDetail as it was, since the remote copy is still
 * being fetched.
 */
private fun applyLocalFirstDetail(
    videoId: String,
    initialPlayerCode: String?,
    outcome: DetailLoadOutcome.LocalFirst,
    current: EpisodeState.Active,
): EpisodeState.Active = current.copy(
    videoDetail = VideoDetailState.Success(outcome.local.toUiModel(), DetailOrigin.LocalFirst),
    isAutoPlayEnabled = outcome.local.autoPlay,
    playCatalog = buildInitialCatalogLoading(
        videoId = videoId,
        detail = outcome.local,
        initialPlayerCode = initialPlayerCode,
    ),
)

/**
 * Applies a LocalOnly result through withFinalDetail with the LocalOnly origin, which sets
 * pendingStyleTagDetail to null.
 */
private fun applyLocalOnlyDetail(
    videoId: String,
    initialPlayerCode: String?,
    outcome: DetailLoadOutcome.LocalOnly,
    current: EpisodeState.Active,
): EpisodeState.Active = current.withFinalDetail(
    videoId = videoId,
    initialPlayerCode = initialPlayerCode,
    detail = outcome.detail,
    origin = DetailOrigin.LocalOnly,
)

/**
 * Applies a RemoteOnly result through withFinalDetail with the Remote origin, so the full detail
 * is also kept as pendingStyleTagDetail.
 */
private fun applyRemoteOnlyDetail(
    videoId: String,
    initialPlayerCode: String?,
    outcome: DetailLoadOutcome.RemoteOnly,
    current: EpisodeState.Active,
): EpisodeState.Active = current.withFinalDetail(
    videoId = videoId,
    initialPlayerCode = initialPlayerCode,
    detail = outcome.detail,
    origin = DetailOrigin.Remote,
)

/**
 * Records the failure with the video id and the error's message, so the error state still
 * identifies which video failed.
 */
private fun applyLoadError(
    videoId: String,
    error: VideoError,
    current: EpisodeState.Active,
): EpisodeState.Active = current.copy(
    videoDetail = VideoDetailState.Error(videoId, error.message),
)
