package com.yy.myuko.shared.data.playback.repository

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.playback.local.EpisodeWatchStateDao
import com.yy.myuko.shared.data.playback.mapper.toDomain
import com.yy.myuko.shared.data.playback.mapper.toEntity
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import com.yy.myuko.shared.domain.playback.repository.EpisodeWatchStateRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

/**
 * [EpisodeWatchStateRepository] over the media library's episode_watch_state table.
 */
class EpisodeWatchStateRepositoryImpl(
    private val episodeWatchStateDao: EpisodeWatchStateDao,
) : EpisodeWatchStateRepository, BaseDao {

    internal val logger: Logger = thisLogger()

    override suspend fun save(progress: EpisodeWatchProgress): Either<DomainError, Unit> = safeDbCall {
        episodeWatchStateDao.writeWatchState(progress.toEntity())
    }

    override suspend fun listByVideo(videoId: Long): Either<DomainError, List<EpisodeWatchProgress>> = safeDbCall {
        episodeWatchStateDao.listByVideo(videoId).map { it.toDomain() }
    }

    override fun observeByVideoIds(
        videoIds: Collection<Long>,
    ): Flow<Either<DomainError, List<EpisodeWatchProgress>>> = flow {
        // downstream captures the outer collector so the retry handler can emit to it. Inside the
        // retryWhen lambda, this refers to a different collector.
        val downstream = this
        // A fresh counter is created per collection, so each observer's failure count starts at
        // zero.
        val consecutiveFailures = Ref.LongRef()
        val onError = ObserveByVideoIdsErrorHandler(consecutiveFailures, this@EpisodeWatchStateRepositoryImpl)
        episodeWatchStateDao.observeByVideoIds(videoIds)
            .retryWhen { cause, attempt -> onError(downstream, cause, attempt) }
            .collect(EpisodeWatchProgressCollector(downstream, consecutiveFailures))
    }

    /** 第 n 次连续失败后的等待：1 s 起翻倍，最长 30 s。 */
    internal fun observeRetryDelayMillis(failures: Long): Long =
        (1_000L shl failures.coerceAtMost(5L).toInt()).coerceAtMost(30_000L)
}
