/*
 * Keeps play history in a local store and mirrors it to a cloud service, and writes video
 * snapshots to the media library as a side effect. Local records are always keyed by the fixed
 * "device" viewer key. Delete tombstones and cloud calls use a per-user key instead: "u:<userId>"
 * when logged in, "guest" otherwise. A save first writes the snapshot, then upserts the record and
 * clears its tombstone, then tries a cloud sync whose outcome is ignored. A delete removes local
 * rows and adds tombstones before any cloud call. Local store failures go through safeDbCall and
 * are mapped to PlayHistoryError.
 */
package com.yy.myuko.shared.data.playhistory

import arrow.core.Either
import arrow.core.raise.either

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.auth.local.AuthSettings
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.playhistory.api.PlayHistoryApi
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao
import com.yy.myuko.shared.data.playhistory.mapper.historySnapshotOrNull
import com.yy.myuko.shared.data.playhistory.mapper.toContinueWatchingItem
import com.yy.myuko.shared.data.playhistory.mapper.toDomain
import com.yy.myuko.shared.data.playhistory.mapper.toRecordEntity
import com.yy.myuko.shared.data.playhistory.mapper.toSyncDomain
import com.yy.myuko.shared.data.playhistory.mapper.toSyncRequest
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError
import com.yy.myuko.shared.domain.playhistory.error.toPlayHistoryError
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.playhistory.model.PlayHistoryResult
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import com.yy.myuko.shared.domain.video.model.LocalOnlyVideoId
import com.yy.myuko.shared.domain.video.model.VideoIdParser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 播放历史仓库实现
 */
class PlayHistoryRepositoryImpl(
    internal val playHistoryDao: PlayHistoryRecordDao,
    private val playHistoryApi: PlayHistoryApi,
    private val authSettings: AuthSettings,
    private val deviceRepository: DeviceRepository,
    private val mediaLibraryRepository: MediaLibraryRepository,
) : PlayHistoryRepository, BaseDao {

    /**
     * Only used for warnings about side effects that do not fail the calling operation.
     */
    private val logger = thisLogger()

    /**
     * 获取本地播放历史使用的固定 deviceId
     */
    private fun getLocalViewerKey(): String = "device"

    /**
     * 获取当前用户的 viewerKey
     */
    private fun getViewerKey(): String {
        // For example, user id "42" gives "u:42", while a null or blank id gives "guest".
        // syncToCloud relies on the "u:" prefix to tell logged-in users apart.
        val userId = authSettings.readUserId()
        return if (!userId.isNullOrBlank()) {
            "u:$userId"
        } else {
            // 未登录用户使用 "guest" 作为查询键，与本地存储 "device" 区分开
            "guest"
        }
    }

    /**
     * 将业务 videoId String 还原为 Long；无法解析时返回 null
     */
    internal fun numericVideoIdOrNull(videoId: String): Long? = VideoIdParser.parseOrNull(videoId)

    // 写入媒体快照；失败仅记日志
    private suspend fun writeMediaSnapshot(videoId: String, videoTitle: String, coverUrl: String) {
        // When no snapshot can be built, nothing is written; an upsert failure is only logged, so
        // the history save still goes ahead.
        val snapshot = historySnapshotOrNull(videoId, videoTitle, coverUrl) ?: return
        mediaLibraryRepository.upsertVideoDetail(snapshot, MediaSnapshotSource.HISTORY)
            .onLeft { err ->
                logger.w { "历史写穿媒体快照失败 videoId=$videoId: $err" }
            }
    }

    override suspend fun cleanOldHistory(): Either<PlayHistoryError, Unit> =
        either {
            // Both cleanups run inside one safeDbCall: excess episodes per video are trimmed
            // first, then excess videos, and a failure in either becomes a PlayHistoryError.
            safeDbCall {
                playHistoryDao.cleanExcessEpisodesPerVideo()
                playHistoryDao.cleanExcessVideos()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun deleteSelectedHistories(videoIds: Set<String>): Either<PlayHistoryError, Unit> =
        either {
            val viewerKey = getViewerKey()
            // Blank ids are dropped before any work is done. Ids that numericVideoIdOrNull cannot
            // parse are later skipped silently, both locally and in the cloud.
            val cleanIds = videoIds
                .filter { it.isNotBlank() }
                .distinct()

            // Each parsed id has its history deleted and a tombstone added under the current
            // viewer key. A failure here raises before any cloud request is made.
            safeDbCall {
                cleanIds
                    .mapNotNull { numericVideoIdOrNull(it) }
                    .forEach { numericId ->
                        playHistoryDao.deleteHistoryAndAddTombstone(viewerKey, numericId)
                    }
            }
            .mapLeft { it.toPlayHistoryError() }
            .bind()

            // 仅登录用户删除云端记录
            if (authSettings.readUserId() != null) {
                // Sentinel ids are excluded and the rest are sent in chunks of BATCH_DELETE_LIMIT,
                // so 450 ids become requests of 200, 200 and 50. The results of these requests are
                // not bound, so cloud failures do not change the returned value.
                cleanIds
                    .mapNotNull { id ->
                        numericVideoIdOrNull(id)
                            // 本地占位 videoId 跳过云端删除
                            ?.takeIf { !LocalOnlyVideoId.isSentinel(it) }
                            ?.toString()
                    }
                    .chunked(BATCH_DELETE_LIMIT)
                    .forEach { chunk ->
                        playHistoryApi.batchDeleteHistories(chunk)
                    }
            }
        }

    /**
     * Raises UserNotLoggedIn when no user id is stored. Otherwise it builds the same "u:" key that
     * getViewerKey would produce.
     */
    override suspend fun fetchFromCloud(offset: Int, limit: Int): Either<PlayHistoryError, PlayHistoryResult> =
        either {
            // 仅登录用户可获取云端播放历史
            val userId = authSettings.readUserId()
                ?: raise(PlayHistoryError.UserNotLoggedIn)

            val viewerKey = "u:$userId"
            val response = playHistoryApi.getCloudHistoryTimeline(offset, limit)
                .mapLeft { it.toPlayHistoryError() }
                .bind()

            val result = response.toDomain(viewerKey)
            // Snapshots are built only for numeric, non-sentinel ids. A batch upsert failure is
            // logged, and the fetched result is still returned.
            val snapshots = result.histories.mapNotNull { history ->
                numericVideoIdOrNull(history.videoId)
                    ?.takeIf { !LocalOnlyVideoId.isSentinel(it) }
                    ?.let { historySnapshotOrNull(history.videoId, history.videoTitle, history.coverUrl) }
            }
            mediaLibraryRepository.upsertVideoDetails(snapshots, MediaSnapshotSource.HISTORY)
                .onLeft { err ->
                    logger.w { "云端历史批量写穿媒体快照失败(${snapshots.size} 条): $err" }
                }
            result
        }

    override suspend fun getAllReferencedVideoIds(): Either<PlayHistoryError, Set<String>> =
        either {
            // Combines the ids from live history and from tombstones, so a video that appears in
            // both is counted once.
            safeDbCall {
                (playHistoryDao.listAllVideoIds() + playHistoryDao.listAllTombstoneVideoIds())
                    .map { it.toString() }
                    .toSet()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun getContinueWatchingItem(): Either<PlayHistoryError, ContinueWatchingItem?> =
        either {
            safeDbCall {
                // No viewer key is passed, so this reads the latest record across all stored
                // history; it returns null when there is none.
                playHistoryDao.getLatestHistory()
                    ?.toContinueWatchingItem()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun getCurrentUserDeleteTombstoneVideoIds(): Either<PlayHistoryError, Set<String>> =
        either {
            // A logged-out user reads the "guest" tombstones.
            val viewerKey = getViewerKey()
            safeDbCall {
                playHistoryDao.getDeleteTombstones(viewerKey)
                    .map { it.videoId.toString() }
                    .toSet()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun getHistoryByEpisode(
        videoId: String,
        playerCode: String,
        episodeName: String
    ): Either<PlayHistoryError, PlayHistory?> =
        either {
            // An unparseable id returns a successful null rather than an error.
            val numericId = numericVideoIdOrNull(videoId) ?: return@either null

            safeDbCall {
                playHistoryDao.getHistoryByEpisode(numericId, playerCode, episodeName)
                    ?.toDomain()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun getHistoryByVideo(videoId: String): Either<PlayHistoryError, PlayHistory?> =
        either {
            // Same as the episode lookup: an unparseable id yields a successful null.
            val numericId = numericVideoIdOrNull(videoId) ?: return@either null

            safeDbCall {
                playHistoryDao.getHistoryByVideo(numericId)
                    ?.toDomain()
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    override suspend fun getLocalVideoHistories(): Either<PlayHistoryError, List<PlayHistory>> =
        either {
            safeDbCall {
                playHistoryDao.getAllRecentVideoHistory().map { it.toDomain() }
            }.mapLeft { it.toPlayHistoryError() }.bind()
        }

    /**
     * Each emission from the store is remapped to domain objects as it arrives.
     */
    override fun getRecentVideoHistory(): Flow<List<PlayHistory>> =
        playHistoryDao.getRecentVideoHistory().map { histories ->
            histories.map { it.toDomain() }
        }

    override fun observeCurrentUserDeleteTombstoneVideoIds(): Flow<Either<DomainError, Set<String>>> {
        // The viewer key is read once, when this method is called; logging in or out later does
        // not change the key this flow observes.
        val viewerKey = getViewerKey()
        return playHistoryDao.observeDeleteTombstones(viewerKey)
            .toDeleteTombstoneVideoIds()
    }

    override suspend fun saveHistory(input: SavePlayHistoryInput): Either<PlayHistoryError, Unit> =
        either {
            val localViewerKey = getLocalViewerKey()
            val viewerKey = getViewerKey()

            val numericId = numericVideoIdOrNull(input.videoId)
            // Returns success without saving, because the local key needs a numeric id.
            if (numericId == null) {
                // 非数值 videoId 无法用作本地主键；跳过保存
                logger.w { "saveHistory 跳过非数值 videoId=${input.videoId}" }
                return@either
            }

            // 写穿媒体快照
            writeMediaSnapshot(input.videoId, input.videoTitle, input.coverUrl)

            val localEntity = safeDbCall {
                val now = currentTimeMillis()
                // An existing row for the same episode supplies its createdAt, so re-saving keeps
                // the original creation time; a new episode passes null.
                val existing = playHistoryDao.getHistoryByEpisode(numericId, input.playerCode, input.episodeName)
                val createdAt = existing?.record?.createdAt
                val entity = input.toRecordEntity(
                    localViewerKey,
                    numericId,
                    createdAt,
                    now
                )
                playHistoryDao.upsert(entity)
                // Removing the tombstone after the upsert lets a previously deleted video show up
                // again for this viewer.
                playHistoryDao.deleteTombstoneByKey(viewerKey, numericId)
                entity
            }.mapLeft { it.toPlayHistoryError() }.bind()

            // 云端同步结果不影响本地保存结果
            localEntity?.let { entity ->
                syncToCloud(input.toSyncDomain(viewerKey, entity))
            }
        }

    /**
     * 同步播放历史到云端
     */
    suspend fun syncToCloud(history: PlayHistory): Either<PlayHistoryError, Unit> =
        either {
            val viewerKey = history.viewerKey

            // 仅登录用户可同步到云端
            if (!viewerKey.startsWith("u:")) {
                raise(PlayHistoryError.UserNotLoggedIn)
            }

            // 非数值或本地占位 videoId 跳过云端同步
            if (LocalOnlyVideoId.isSentinel(numericVideoIdOrNull(history.videoId) ?: return@either))
                return@either

            // The request carries the device id from DeviceRepository, and API errors are mapped
            // to PlayHistoryError.
            playHistoryApi.syncPlayHistory(history.toSyncRequest(deviceRepository.getDeviceId()))
                .mapLeft { it.toPlayHistoryError() }
                .bind()
        }

    private companion object {
        /**
         * Upper bound on the number of ids sent in one cloud batch-delete request.
         */
        private const val BATCH_DELETE_LIMIT = 200
    }
}
