package com.yy.myuko.shared.domain.playback.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import kotlinx.coroutines.flow.Flow

/**
 * Where each episode was left: one progress per video and episode, shared by all its sources.
 */
interface EpisodeWatchStateRepository {
    suspend fun write(progress: EpisodeWatchProgress): Either<DomainError, Unit>

    suspend fun listByVideo(videoId: Long): Either<DomainError, List<EpisodeWatchProgress>>

    /**
     * The progress of every given video, again on each change; a failed read is emitted as a
     * Left and retried after a growing delay.
     */
    fun observeByVideoIds(videoIds: Collection<Long>): Flow<Either<DomainError, List<EpisodeWatchProgress>>>
}
