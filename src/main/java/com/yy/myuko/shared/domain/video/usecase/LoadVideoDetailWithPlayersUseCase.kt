/*
 * Builds a video detail with its player list from the remote repository, the local play cache and
 * the local media library, choosing among them by network state and cached metadata. invoke
 * returns LocalOnly for cache-only videos and LocalFirst when offline with a local detail;
 * LocalFirst carries a closure that fetches the remote detail later. In every other case invoke
 * returns RemoteOnly via loadResolved. Each remote result goes through mergeLocalExtras, which
 * writes the detail into the media library and then appends cached players that the remote list
 * lacks. Every local lookup needs a numeric vid, so non-numeric ids go straight to the remote
 * repository.
 */
package com.yy.myuko.shared.domain.video.usecase

import arrow.core.Either
import arrow.core.raise.Raise
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.core.system.network.NetworkReachability
import com.yy.myuko.shared.domain.cache.model.CachedVideoMeta
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.cache.usecase.GetLocalCachedPlayersUseCase
import com.yy.myuko.shared.domain.media.mapper.toMediaDetailSnapshot
import com.yy.myuko.shared.domain.media.mapper.toPlaySourceSnapshots
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.video.VideoRepository
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.error.toVideoError
import com.yy.myuko.shared.domain.video.model.PlayerEntry
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoIdParser

class LoadVideoDetailWithPlayersUseCase(
    private val repository: VideoRepository,
    private val getLocalCachedPlayers: GetLocalCachedPlayersUseCase,
    private val cachedPlayRepository: CachedPlayRepository,
    private val networkReachability: NetworkReachability,
    private val mediaLibraryRepository: MediaLibraryRepository,
) {
    private val logger = thisLogger()

    /** 按数字 vid 从本地媒体库拼装详情面；videoId 非数字或无快照返回 null */
    private suspend fun buildBrowsedDetail(videoId: String): VideoDetailWithPlayers? {
        // Both the snapshot and the play sources are keyed by the parsed Long, so a non-numeric id
        // can never match a library row.
        val numericId = numericVideoId(videoId) ?: return null
        val snapshot = mediaLibraryRepository.getVideoDetail(numericId) ?: return null
        val playSources = mediaLibraryRepository.listPlaySources(numericId)
        // Fields the snapshot lacks get fixed defaults: empty strings, 0, 0.0, false and no tags.
        // A local cover path is preferred over the cover URL.
        return VideoDetailWithPlayers(
            id = videoId,
            title = snapshot.title,
            subTitle = snapshot.subTitle.orEmpty(),
            coverUrl = snapshot.coverLocalPath ?: snapshot.coverUrl.orEmpty(),
            "",
            description = snapshot.description.orEmpty(),
            tags = emptyList(),
            score = snapshot.score ?: 0.0,
            totalEpisodes = snapshot.totalEpisodes ?: 0,
            isHot = false,
            isRecommend = false,
            isExclusive = false,
            players = playSources.map {
                // These players come from stored play sources rather than the play cache, so none
                // is flagged local-only.
                PlayerEntry(code = it.playerCode, name = it.playerName, isLocalOnly = false)
            },
            currentEpisodes = snapshot.currentEpisodes ?: 0,
            isFinished = snapshot.isFinished ?: false,
            categoryName = snapshot.categoryName.orEmpty(),
            year = snapshot.year ?: 0,
            updateSchedule = snapshot.updateSchedule.orEmpty(),
            customText = snapshot.customText.orEmpty(),
            defaultAspectRatio = snapshot.defaultAspectRatio,
        )
    }

    /** 用本地缓存的播放源拼装详情面（不触网）；videoId 非数字或无任何缓存例返回 null */
    private suspend fun buildLocalOnlyDetail(
        videoId: String,
        meta: CachedVideoMeta,
    ): VideoDetailWithPlayers? {
        val numericId = numericVideoId(videoId) ?: return null
        val cachedPlayers = getLocalCachedPlayers(numericId)
        // An empty cache list returns null so that callers can fall back to the library or the
        // remote repository.
        if (cachedPlayers.isEmpty()) return null
        val snapshot = mediaLibraryRepository.getVideoDetail(numericId)
        // Title, cover and aspect ratio come from the cache meta, which must exist. The other text
        // and number fields come from the optional library snapshot, falling back to empty or
        // zero.
        return VideoDetailWithPlayers(
            id = videoId,
            title = meta.title,
            subTitle = snapshot?.subTitle.orEmpty(),
            coverUrl = meta.coverLocalPath ?: meta.coverUrl,
            "",
            description = snapshot?.description.orEmpty(),
            tags = emptyList(),
            score = snapshot?.score ?: 0.0,
            totalEpisodes = snapshot?.totalEpisodes ?: 0,
            isHot = false,
            isRecommend = false,
            isExclusive = false,
            players = cachedPlayers.map {
                // Every entry here is flagged local-only, because all of them come from the cache.
                PlayerEntry(code = it.playerCode, name = it.playerName, isLocalOnly = true)
            },
            currentEpisodes = snapshot?.currentEpisodes ?: 0,
            isFinished = snapshot?.isFinished ?: false,
            categoryName = snapshot?.categoryName.orEmpty(),
            year = snapshot?.year ?: 0,
            updateSchedule = snapshot?.updateSchedule.orEmpty(),
            customText = snapshot?.customText.orEmpty(),
            defaultAspectRatio = meta.defaultAspectRatio,
        )
    }

    /** 远端详情 + 合并本地缓存播放源；作为 [DetailLoadOutcome.LocalFirst] 的远端取数闭包 */
    private suspend fun loadRemoteMerged(videoId: String): Either<VideoError, VideoDetailWithPlayers> = either {
        // Either failure short-circuits the either block, so the closure yields the first error it
        // meets.
        val detail = repository.getVideoDetailWithPlayers(videoId).bind()
        detail.mergeLocalExtras(videoId).bind()
    }

    /** 本地缓存详情；无可用缓存播放源时以 NoAvailablePlayers 失败 */
    private suspend fun Raise<VideoError>.localOnlyDetail(
        videoId: String,
        meta: CachedVideoMeta,
    ): VideoDetailWithPlayers =
        buildLocalOnlyDetail(videoId, meta) ?: raise(VideoError.NoAvailablePlayers)

    /**
     * 加载详情：仅本地缓存的视频直接返回本地详情；离线时优先返回本地详情并附带远端取数闭包；
     * 在线或无本地详情时同步解析远端。
     */
    suspend fun invoke(videoId: String): Either<VideoError, DetailLoadOutcome> = either {
        // A non-numeric id leaves cachedMetaEither null, so the when below picks null in both
        // network states.
        val numericId = numericVideoId(videoId)
        val cachedMetaEither = numericId?.let { cachedPlayRepository.getCachedVideoMeta(it) }
        val online = networkReachability.isOnline()
        // Online, a failed metadata read is ignored. Offline it aborts invoke with the mapped
        // VideoError, because no remote data could replace it.
        val cachedMeta = when {
            online -> cachedMetaEither?.getOrNull()
            cachedMetaEither != null -> cachedMetaEither.mapLeft { it.toVideoError() }.bind()
            else -> null
        }

        // Cache-only videos never try the network, even when online. They raise NoAvailablePlayers
        // if no cached player remains.
        if (cachedMeta != null && cachedMeta.isLocalOnly) {
            val localDetail = localOnlyDetail(videoId, cachedMeta)
            return@either DetailLoadOutcome.LocalOnly(localDetail)
        }

        // Online always yields null here. Offline with meta uses the cached players. Offline
        // without meta falls back to the media library.
        val browsed = when {
            online -> null
            cachedMeta != null -> buildLocalOnlyDetail(videoId, cachedMeta)
            else -> buildBrowsedDetail(videoId)
        }

        if (browsed != null) {
            // The closure is stored and not called here, so the local detail is returned at once.
            DetailLoadOutcome.LocalFirst(browsed) { loadRemoteMerged(videoId) }
        } else {
            // 在线或无本地详情：同步解析远端
            DetailLoadOutcome.RemoteOnly(loadResolved(videoId, cachedMetaEither).bind())
        }
    }

    /**
     * 同步解析详情：本地缓存/远端任一可用即成功。
     */
    suspend fun loadResolved(videoId: String): Either<VideoError, VideoDetailWithPlayers> {
        val numericId = numericVideoId(videoId)
        // This public overload queries the metadata itself and so works without invoke.
        return loadResolved(
            videoId,
            cachedMetaEither = numericId?.let { cachedPlayRepository.getCachedVideoMeta(it) },
        )
    }

    /** 同步解析的实现；cachedMetaEither 由调用方提前查好传入 */
    private suspend fun loadResolved(
        videoId: String,
        cachedMetaEither: Either<DomainError, CachedVideoMeta?>?,
    ): Either<VideoError, VideoDetailWithPlayers> = either {
        // Here a metadata read failure counts as no meta for the local-only check; it is only
        // reconsidered after the remote call fails.
        val cachedMeta = cachedMetaEither?.getOrNull()

        if (cachedMeta != null && cachedMeta.isLocalOnly) {
            return@either localOnlyDetail(videoId, cachedMeta)
        }

        val remoteEither = repository.getVideoDetailWithPlayers(videoId)
        // A remote success always wins. A metadata read failure is then only logged and does not
        // change the result.
        if (remoteEither.isRight()) {
            val freshDetail = remoteEither.getOrNull()!!
            if (cachedMetaEither?.leftOrNull() != null) {
                logger.w {
                    "读取本地缓存元数据失败，远端详情成功后显式降级: videoId=$videoId, error=${cachedMetaEither.leftOrNull()}"
                }
            }
            return@either freshDetail.mergeLocalExtras(videoId).bind()
        }

        val remoteFailure = remoteEither.leftOrNull()!!
        val cachedMetaFailure = cachedMetaEither?.leftOrNull()
        // When both reads fail, the metadata error is raised instead of the remote error.
        if (cachedMetaFailure != null) {
            raise(cachedMetaFailure.toVideoError())
        }

        if (cachedMeta == null) {
            raise(remoteFailure)
        }

        // Last resort: the cached players. If none exist, the original remote error is returned.
        buildLocalOnlyDetail(videoId, cachedMeta) ?: raise(remoteFailure)
    }

    /** 写穿远端详情，并把远端未提供的本地缓存播放源并入播放源列表 */
    private suspend fun VideoDetailWithPlayers.mergeLocalExtras(videoId: String): Either<VideoError, VideoDetailWithPlayers> = either {
        // The snapshot is written from the unmerged detail, so the library stores only the remote
        // players.
        writeDetailSnapshot(this@mergeLocalExtras, videoId)
        val numericId = numericVideoId(videoId)
        val cachedPlayers = numericId?.let { getLocalCachedPlayers(it) } ?: emptyList()
        // Remote entries keep their order and come first; cached players are added only when their
        // code is not already present. Example: remote [A, B] and cached [B, C] give [A, B, C],
        // with C flagged local-only.
        val mergedPlayers = players + cachedPlayers
            .filter { cached -> players.none { it.code == cached.playerCode } }
            .map { cached ->
                PlayerEntry(code = cached.playerCode, name = cached.playerName, isLocalOnly = true)
            }
        val merged = copy(players = mergedPlayers)

        // The merged list can still fail this check, which raises NoAvailablePlayers rather than
        // returning a detail.
        if (!merged.hasAvailablePlayers) {
            raise(VideoError.NoAvailablePlayers)
        }
        merged
    }

    /** 数字 vid 解析为 Long；非数字返回 null */
    private fun numericVideoId(videoId: String): Long? = VideoIdParser.parseOrNull(videoId)

    /** 远端详情写穿到 video_detail 与 video_play_source；失败只记日志 */
    private suspend fun writeDetailSnapshot(detail: VideoDetailWithPlayers, videoId: String) {
        // Non-numeric ids skip the write-through entirely.
        val id = numericVideoId(videoId) ?: return
        // Each upsert failure is logged and ignored, so a storage error never fails the detail
        // load.
        mediaLibraryRepository.upsertVideoDetail(detail.toMediaDetailSnapshot(id), MediaSnapshotSource.DETAIL).onLeft {
            logger.w { "详情写穿 video_detail 失败 vid=$id: $it" }
        }
        // replaceExisting is true, so the stored play sources are replaced by this detail's list.
        mediaLibraryRepository.upsertPlaySources(id, detail.toPlaySourceSnapshots(), replaceExisting = true).onLeft {
            logger.w { "详情写穿 video_play_source 失败 vid=$id: $it" }
        }
    }
}
