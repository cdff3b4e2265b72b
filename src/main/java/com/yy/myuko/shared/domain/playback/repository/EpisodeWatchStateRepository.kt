package com.yy.myuko.shared.domain.playback.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playback.model.EpisodeWatchProgress
import kotlinx.coroutines.flow.Flow

/**
 * 按视频 + 集号保存的观看进度（与线路无关）。
 */
interface EpisodeWatchStateRepository {
    /** 写入一集的最新进度，覆盖旧值。 */
    suspend fun save(progress: EpisodeWatchProgress): Either<DomainError, Unit>

    /** 一个视频所有集的进度，按集号升序。 */
    suspend fun listByVideo(videoId: Long): Either<DomainError, List<EpisodeWatchProgress>>

    /** 持续观察若干视频的进度；读取失败发出 Left 后退避重试。 */
    fun observeByVideoIds(videoIds: Collection<Long>): Flow<Either<DomainError, List<EpisodeWatchProgress>>>
}
