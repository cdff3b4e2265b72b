/*
 * Reads and changes danmaku for an episode identified by an EpisodeKey. Every suspend call returns
 * an Either with a DanmakuError on the left. Besides sending, deleting, liking and reporting
 * single items, it exposes the danmaku config as a Flow, which is changed through
 * DanmakuConfigMutation and synced by a separate call. It also caches an episode's danmaku for
 * offline playback, and that cache can have one author's items removed.
 */
package com.yy.myuko.shared.domain.danmaku

import arrow.core.Either
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.report.ContentReportResult
import kotlinx.coroutines.flow.Flow

interface DanmakuRepository {
    /**
     * The time window bounds are boxed Longs, so callers may pass null for the whole episode.
     */
    suspend fun getDanmakuList(
        episodeKey: EpisodeKey,
        startMs: Long?,
        endMs: Long?,
    ): Either<DanmakuError, List<Danmaku>>

    suspend fun sendDanmaku(input: SendDanmakuInput): Either<DanmakuError, String>

    suspend fun deleteDanmaku(danmakuId: String): Either<DanmakuError, Unit>

    /** Likes ([like] true) or unlikes a danmaku. */
    suspend fun likeDanmaku(danmakuId: String, like: Boolean): Either<DanmakuError, Unit>

    /**
     * Takes a reason type code, a free-text description and a blockAuthor flag, and returns the
     * ContentReportResult type shared with content reporting.
     */
    suspend fun reportDanmaku(
        danmakuId: String,
        reasonType: String,
        description: String,
        blockAuthor: Boolean,
    ): Either<DanmakuError, ContentReportResult>

    val danmakuConfig: Flow<DanmakuConfig>

    suspend fun updateDanmakuConfig(
        danmakuConfigMutation: DanmakuConfigMutation,
    ): Either<DanmakuError, Unit>

    /**
     * Only success or failure comes back; the config itself is read from danmakuConfig.
     */
    suspend fun syncDanmakuConfig(): Either<DanmakuError, Unit>

    suspend fun cacheForOfflinePlayback(episodeKey: EpisodeKey): Either<DanmakuError, Unit>

    /**
     * Unlike the other calls this is keyed by workId and authorNickname rather than by an
     * EpisodeKey.
     */
    suspend fun removeCachedDanmakuByAuthor(
        workId: String,
        authorNickname: String,
    ): Either<DanmakuError, Unit>
}
