/*
 * Serves an episode's danmaku from the API and falls back to a stored JSON snapshot when the
 * request fails. A successful list is filtered by blocked authors, saved as the episode's online
 * snapshot when it was not windowed, then mapped and filtered by blocked words from the current
 * settings. Downloads store a protected snapshot instead. Settings live in DanmakuDataStore, and
 * edits are flagged so ClientConfigSyncEngine can upload them for the signed-in account. The
 * account id from AuthSettings keys both the blocked-author filter and the sync owner.
 */
package com.yy.myuko.shared.data.danmaku

import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import arrow.core.raise.ensure
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.data.auth.local.AuthSettings
import com.yy.myuko.shared.data.config.sync.ClientConfigSyncEngine
import com.yy.myuko.shared.data.danmaku.api.DanmakuApi
import com.yy.myuko.shared.data.danmaku.local.DanmakuDataStore
import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao
import com.yy.myuko.shared.data.danmaku.mapper.apply
import com.yy.myuko.shared.data.danmaku.mapper.toData
import com.yy.myuko.shared.data.danmaku.mapper.toDomain
import com.yy.myuko.shared.data.danmaku.mapper.toServerValues
import com.yy.myuko.shared.data.danmaku.mapper.toSnapshotItem
import com.yy.myuko.shared.data.danmaku.model.DanmakuApiItem
import com.yy.myuko.shared.data.danmaku.model.DanmakuDeleteRequest
import com.yy.myuko.shared.data.danmaku.model.DanmakuListRequest
import com.yy.myuko.shared.data.danmaku.model.DanmakuReportRequest
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotEntity
import com.yy.myuko.shared.data.danmaku.model.DanmakuSnapshotItem
import com.yy.myuko.shared.data.danmaku.model.SendDanmakuRequest
import com.yy.myuko.shared.data.interaction.api.InteractionApi
import com.yy.myuko.shared.data.interaction.model.InteractionActionType
import com.yy.myuko.shared.data.interaction.model.InteractionTargetType
import com.yy.myuko.shared.data.report.toDomain
import com.yy.myuko.shared.domain.danmaku.DanmakuRepository
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.error.toDanmakuError
import com.yy.myuko.shared.domain.danmaku.model.Danmaku
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordPolicy
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.report.ContentReportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * [DanmakuRepository]: the danmaku API (lists filtered by blocked words and blocked authors, with
 * the latest full list kept as an offline snapshot), the local settings store and its cloud sync.
 */
class DanmakuRepositoryImpl(
    private val api: DanmakuApi,
    private val dataStore: DanmakuDataStore,
    private val snapshotDao: DanmakuSnapshotDao,
    private val authSettings: AuthSettings,
    private val clientConfigSync: ClientConfigSyncEngine,
    private val blockedAuthorStore: BlockedAuthorStore,
    private val interactionApi: InteractionApi,
) : DanmakuRepository {

    private val logger = thisLogger()
    /**
     * Unknown fields in a stored payload are skipped, so they do not fail the decode, which would
     * make readSnapshot return null.
     */
    private val snapshotJson = Json { ignoreUnknownKeys = true }
    /**
     * Each snapshot payload is a JSON array of DanmakuSnapshotItem, and encodeSnapshot and
     * decodeSnapshot both use this serializer.
     */
    private val snapshotSerializer = ListSerializer(DanmakuSnapshotItem.serializer())

    /**
     * Every read maps the stored preferences to the domain config, so the sync bookkeeping fields
     * never reach callers.
     */
    override val danmakuConfig: Flow<DanmakuConfig> = dataStore.data.map { it.toDomain() }

    /**
     * In the fallback the bounds are inclusive. With startMs 1000 and endMs 2000, an item at 2000
     * is kept and one at 2001 is dropped, and a null bound leaves that side open. If the snapshot
     * is missing or cannot be decoded, the request's own error is returned.
     */
    override suspend fun getDanmakuList(
        episodeKey: EpisodeKey,
        startMs: Long?,
        endMs: Long?,
    ): Either<DanmakuError, List<Danmaku>> {
        // A failed request is not thrown: it arrives as a Left and is handled in the ifLeft
        // branch.
        val remote = api.getDanmakuList(
            DanmakuListRequest(episodeKey.videoId, episodeKey.playerCode, episodeKey.episodeNum, startMs, endMs),
        )
        // The config is read on both branches, after the request.
        val config = readConfig()
        // Only a request with neither bound saves the snapshot, so a windowed call never
        // overwrites the episode's full list with a slice of it.
        return remote.fold(
            ifRight = { data ->
                val visible = blockedAuthorStore.filter(accountId(), data.items, DanmakuApiItem::authorId)
                if (startMs == null && endMs == null) saveOnlineSnapshot(episodeKey, visible)
                Either.Right(visible.map { it.toDomain(episodeKey) }.filterBlockedWords(config))
            },
            ifLeft = { error ->
                // Offline (or failing) playback falls back to the stored snapshot of the episode.
                val snapshot = readSnapshot(episodeKey)
                    ?: return error.toDanmakuError().left()
                Either.Right(
                    snapshot
                        .filter { item -> (startMs == null || item.timeMs >= startMs) && (endMs == null || item.timeMs <= endMs) }
                        .map { it.toDomain(episodeKey) }
                        .filterBlockedWords(config),
                )
            },
        )
    }

    /**
     * Validation runs on the trimmed text before any request, and the either block stops at the
     * first failed ensure.
     */
    override suspend fun sendDanmaku(input: SendDanmakuInput): Either<DanmakuError, String> = either {
        val text = input.text.trim()
        ensure(text.isNotEmpty()) { DanmakuError.EmptyContent }
        // Length counts the UTF-16 chars of the trimmed text: 50 passes, and 51 raises
        // ContentTooLong(50).
        ensure(text.length <= MAX_CONTENT_LENGTH) { DanmakuError.ContentTooLong(MAX_CONTENT_LENGTH) }
        // The type is sent as its enum ordinal, which is the same index toDanmakuType reads back.
        // The result is the id of the new danmaku.
        api.sendDanmaku(
            SendDanmakuRequest(
                videoId = input.episodeKey.videoId,
                playerCode = input.episodeKey.playerCode,
                episodeNum = input.episodeKey.episodeNum,
                content = text,
                timeMs = input.timeMs,
                color = input.color,
                type = input.type.ordinal,
            ),
        ).mapLeft { it.toDanmakuError() }.bind().id
    }

    /**
     * Only the server call is made, and no local snapshot is changed.
     */
    override suspend fun deleteDanmaku(danmakuId: String): Either<DanmakuError, Unit> =
        api.deleteDanmaku(DanmakuDeleteRequest(danmakuId)).mapLeft { it.toDanmakuError() }

    /**
     * Likes go through the shared interaction API with the danmaku target type, and map { } drops
     * the response body.
     */
    override suspend fun likeDanmaku(danmakuId: String, like: Boolean): Either<DanmakuError, Unit> =
        interactionApi.operate(
            danmakuId,
            InteractionTargetType.DANMAKU,
            if (like) InteractionActionType.LIKE else InteractionActionType.UNLIKE,
        ).map { }.mapLeft { it.toDanmakuError() }

    /**
     * A false blockAuthor is sent as null, not false. The block is recorded under the current
     * account id, before mapLeft, and only when the server reports that it succeeded.
     */
    override suspend fun reportDanmaku(
        danmakuId: String,
        reasonType: String,
        description: String,
        blockAuthor: Boolean,
    ): Either<DanmakuError, ContentReportResult> =
        api.reportDanmaku(DanmakuReportRequest(danmakuId, reasonType, description, blockAuthor.takeIf { it }))
            .map { it.toDomain() }
            .onRight { result ->
                // A block that went through also hides the author's danmaku from later lists.
                if (result.isBlockSucceeded) blockedAuthorStore.record(accountId(), result.blockedUserId)
            }
            .mapLeft { it.toDanmakuError() }

    /**
     * The change runs as one DataStore transform, so reading the current preferences and writing
     * the new ones cannot interleave with another update.
     */
    override suspend fun updateDanmakuConfig(danmakuConfigMutation: DanmakuConfigMutation): Either<DanmakuError, Unit> =
        Either.catch {
            dataStore.updateData { current ->
                val updated = current.toDomain().apply(danmakuConfigMutation)
                // toData() starts the bookkeeping empty, so the copy below carries over the owner,
                // the per-owner snapshots and the pending fields from current.
                val owner = current.activeOwnerKey
                // A change of a cloud-synced value is marked for upload by the signed-in owner.
                val changed = updated.toServerValues() != current.toDomain().toServerValues()
                // This update only ever sets pendingUpload and never clears it. With a blank
                // owner, a change leaves both pending fields as they were. Example: with owner
                // "u1", changing opacity from 0.8 to 0.5 gives pendingUpload true and
                // pendingUploadOwner "u1".
                updated.toData().copy(
                    activeOwnerKey = owner,
                    ownerSnapshots = current.ownerSnapshots,
                    pendingUpload = current.pendingUpload || (changed && owner.isNotBlank()),
                    pendingUploadOwner = if (changed && owner.isNotBlank()) owner else current.pendingUploadOwner,
                )
            }
            // A failure becomes ConfigSaveFailed with the exception's message, or with its class
            // name when the message is null.
            Unit
        }.mapLeft { DanmakuError.ConfigSaveFailed(it.message ?: it::class.simpleName.orEmpty()) }

    override suspend fun syncDanmakuConfig(): Either<DanmakuError, Unit> {
        val owner = accountId()
        // With no user id, the engine is asked to activate the empty owner instead of syncing.
        // Otherwise it syncs that account's settings.
        val result = if (owner.isBlank()) clientConfigSync.activateOwner("") else clientConfigSync.sync(owner)
        return result.mapLeft { it.toDanmakuError() }
    }

    /**
     * The whole episode is always fetched, with no window, and the blocked-author filter is
     * applied before it is stored.
     */
    override suspend fun cacheForOfflinePlayback(episodeKey: EpisodeKey): Either<DanmakuError, Unit> = either {
        val items = api.getDanmakuList(
            DanmakuListRequest(episodeKey.videoId, episodeKey.playerCode, episodeKey.episodeNum),
        ).mapLeft { it.toDanmakuError() }.bind().items
            .let { blockedAuthorStore.filter(accountId(), it, DanmakuApiItem::authorId) }
        // A database failure is wrapped as Persistence and mapped to a DanmakuError, so the either
        // block ends with a Left.
        Either.catch {
            // The row is stored protected, so pruning never removes it. The same transaction trims
            // the unprotected online snapshots to ONLINE_SNAPSHOT_LIMIT.
            snapshotDao.upsertProtectedAndPrune(
                DanmakuSnapshotEntity(
                    videoId = episodeKey.videoId,
                    playerCode = episodeKey.playerCode,
                    episodeNum = episodeKey.episodeNum,
                    payload = encodeSnapshot(items.map { it.toSnapshotItem() }),
                    updatedAt = currentTimeMillis(),
                    downloadProtected = true,
                ),
                ONLINE_SNAPSHOT_LIMIT,
            )
        }.mapLeft { DomainError.Persistence(it).toDanmakuError() }.bind()
    }

    /**
     * workId is matched as the snapshot's videoId, so every episode and player code of the work is
     * checked. Matching uses the exact nickname, because snapshot items carry no author id.
     */
    override suspend fun removeCachedDanmakuByAuthor(workId: String, authorNickname: String): Either<DanmakuError, Unit> =
        Either.catch {
            // A row whose payload cannot be decoded is skipped and left as it is.
            snapshotDao.listByVideo(workId).forEach { entity ->
                val items = decodeSnapshot(entity.payload) ?: return@forEach
                val kept = items.filterNot { it.author == authorNickname }
                // A row is rewritten only when something was removed. The copy keeps its
                // protection flag and its updatedAt, so its place in the pruning order does not
                // change.
                if (kept.size != items.size) snapshotDao.upsert(entity.copy(payload = encodeSnapshot(kept)))
            }
        }.mapLeft { DomainError.Persistence(it).toDanmakuError() }

    /**
     * A missing user id becomes an empty string, which syncDanmakuConfig treats as signed out.
     */
    private fun accountId(): String = authSettings.readUserId().orEmpty()

    /**
     * A failure while reading the first value gives null instead of an error.
     */
    private suspend fun readConfig(): DanmakuConfig? = runCatching { danmakuConfig.first() }.getOrNull()

    /**
     * With a null config or the switch off, the list is returned unchanged. Otherwise the policy
     * drops items by their content.
     */
    private fun List<Danmaku>.filterBlockedWords(config: DanmakuConfig?): List<Danmaku> =
        if (config == null || !config.blockedWordsEnabled) this
        else DanmakuBlockedWordPolicy.filter(this, config.blockedWords) { it.content }

    /**
     * Failures are logged and swallowed, so a storage error never turns a successful list into an
     * error.
     */
    private suspend fun saveOnlineSnapshot(episodeKey: EpisodeKey, items: List<DanmakuApiItem>) {
        runCatching {
            // The insert writes downloadProtected 0 only for a new row, and an existing protected
            // row keeps its flag.
            snapshotDao.upsertOnline(
                episodeKey.videoId,
                episodeKey.playerCode,
                episodeKey.episodeNum,
                encodeSnapshot(items.map { it.toSnapshotItem() }),
                currentTimeMillis(),
            )
            // Pruning runs after the upsert, so the new snapshot is the newest and stays among the
            // kept rows. With a limit of 50, a 51st unprotected row is deleted.
            snapshotDao.deleteBeyondNewest(ONLINE_SNAPSHOT_LIMIT)
        }.onFailure { logger.w(it) { "保存弹幕快照失败: $episodeKey" } }
    }

    /**
     * A failed query and an undecodable payload both give null, which getDanmakuList treats as
     * having no snapshot.
     */
    private suspend fun readSnapshot(episodeKey: EpisodeKey): List<DanmakuSnapshotItem>? =
        runCatching { snapshotDao.find(episodeKey.videoId, episodeKey.playerCode, episodeKey.episodeNum) }
            .getOrNull()
            ?.let { decodeSnapshot(it.payload) }

    private fun encodeSnapshot(items: List<DanmakuSnapshotItem>): String = snapshotJson.encodeToString(snapshotSerializer, items)

    private fun decodeSnapshot(payload: String): List<DanmakuSnapshotItem>? =
        runCatching { snapshotJson.decodeFromString(snapshotSerializer, payload) }.getOrNull()

    private companion object {
        // The largest trimmed content length sendDanmaku accepts.
        const val MAX_CONTENT_LENGTH = 50
        // The number of newest unprotected snapshots kept; protected rows are neither counted nor
        // pruned.
        const val ONLINE_SNAPSHOT_LIMIT = 50
    }
}
