/*
 * Resolves the play source for a Preparing state. It passes the state's preparation data, ad token
 * and signature, local-skip and server-playlist flags, plus the machine's catalog, to the
 * play-source use case. Failures come back as a PlaybackError on the left side of the Either.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

internal suspend fun PlaybackStateMachine.resolvePreparedSource(
    state: ChangeableState<PlaybackState.Preparing>,
    selection: EpisodeSelection,
    qualityOverride: VideoQualityUi?
): Either<PlaybackError, ResolvedPlaySource> {
    // A null quality override is passed on as null.
    return resolvePlaySourceUseCase.resolvePrepared(
        state.snapshot.preparation,
        domainCatalog,
        selection.toEpisodeKey(videoId),
        qualityOverride?.toDomain(),
        state.snapshot.skipLocal,
        state.snapshot.adToken,
        state.snapshot.adSignature,
        state.snapshot.allowServerPlaylist
    )
}
