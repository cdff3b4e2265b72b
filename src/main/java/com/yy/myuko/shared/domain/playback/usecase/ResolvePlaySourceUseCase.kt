/*
 * Resolves one episode to a ResolvedPlaySource in two calls: prepare returns a cached local source
 * as Ready or the remote quality list as Remote, and resolvePrepared returns Ready's source or
 * hands Remote's list to resolveFromRemoteSource to pick a quality and exchange it. Callers may
 * run ad or login checks between the two; invoke runs both back to back with no ad credentials.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.PlayCatalog
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.model.toPlayable
import com.yy.myuko.shared.domain.video.model.VideoIdParser
import com.yy.myuko.feature.luaparser.lua4.Lua4Host
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * 把一集解析成可播放的 [ResolvedPlaySource]。
 *
 * 分两步：[prepare] 先看本地缓存（有则直接 Ready），否则取远程画质列表（Remote）；
 * 广告 / 登录等门槛过后，[resolvePrepared] 选画质并换取真实地址（直链、服务端清单、Lua 解析或注入脚本）。
 * [invoke] 把两步连起来。
 */
class ResolvePlaySourceUseCase(
    internal val playbackResolveRepository: PlaybackResolveRepository,
    internal val qualitySelectionHelper: QualitySelectionHelper,
    private val cachedPlayRepository: CachedPlayRepository,
    internal val lua4Host: Lua4Host,
) {
    /**
     * Shared with the script helpers, which log fallbacks and pass it to runResolveScript.
     */
    internal val logger = thisLogger()

    /** 换到的播放地址与请求头；[isTrial] 表示服务端给的是试看源。 */
    data class RemoteEndpoint(
        val url: String,
        val headers: Map<String, String> = emptyMap(),
        val isTrial: Boolean = false,
    )

    /**
     * 一步解析到可播放源。[forceResolve] 为 true 时跳过本地缓存，总是走远程解析。
     */
    suspend operator fun invoke(
        catalog: PlayCatalog,
        episodeKey: EpisodeKey,
        quality: VideoQuality?,
        forceResolve: Boolean = false,
    ): Either<PlaybackError, ResolvedPlaySource> = either {
        // Any Left from prepare ends the block through bind, so resolvePrepared only sees a
        // prepared source.
        val prepared = prepare(catalog, episodeKey, quality, forceResolve = forceResolve).bind()
        // No ad token or signature is passed, so both reach resolveFromRemoteSource as empty
        // strings.
        resolvePrepared(prepared, catalog, episodeKey, quality, forceResolve = forceResolve).bind()
    }

    /**
     * 第一步：本地缓存可播则返回 [PreparedPlaySource.Ready]，否则查询远程画质列表返回 [PreparedPlaySource.Remote]。
     * 仅本地线路没有可播缓存时失败。
     */
    suspend fun prepare(
        catalog: PlayCatalog,
        key: EpisodeKey,
        quality: VideoQuality?,
        skipLocal: Boolean = false,
        forceResolve: Boolean = false,
    ): Either<PlaybackError, PreparedPlaySource> = either {
        // An unknown playerCode fails before any cache or network lookup.
        val player = catalog.getPlayerOrError(key.playerCode).bind()
        // Either flag skips the local cache, so a forced resolve never returns Ready even when a
        // cached file exists.
        if (!skipLocal && !forceResolve) {
            findLocalSource(key, quality)?.let { return@either PreparedPlaySource.Ready(it) }
        }
        // A local-only player has no remote qualities, so a missing cache ends here as
        // NoAvailableEpisodes with the player's name.
        if (player.isLocalOnly) {
            raise(PlaybackError.Availability.NoAvailableEpisodes(playerName = player.playerName))
        }
        // A Left from getQualities is returned as is; its Right becomes the Remote payload for
        // resolvePrepared.
        val qualities = playbackResolveRepository.getQualities(key.videoId, key.playerCode, key.episodeNum).bind()
        PreparedPlaySource.Remote(qualities)
    }

    /**
     * 第二步：Ready 原样返回；Remote 选画质并换取地址。广告凭证为空时按未看广告处理。
     */
    suspend fun resolvePrepared(
        preparedSource: PreparedPlaySource,
        catalog: PlayCatalog,
        key: EpisodeKey,
        quality: VideoQuality?,
        skipLocal: Boolean = false,
        adToken: String? = null,
        adSignature: String? = null,
        allowServerPlaylist: Boolean = true,
        forceResolve: Boolean = false,
    ): Either<PlaybackError, ResolvedPlaySource> = either {
        // Passing this either scope as raise lets resolveFromRemoteSource end the block with a
        // Left; null ad credentials become empty strings.
        when (preparedSource) {
            is PreparedPlaySource.Ready -> preparedSource.source
            is PreparedPlaySource.Remote -> resolveFromRemoteSource(
                qualityResult = preparedSource.qualityResult,
                episodeKey = key,
                currentQuality = quality,
                raise = this,
                episodeNum = key.episodeNum,
                videoId = key.videoId,
                playerCode = key.playerCode,
                adSignature = adSignature.orEmpty(),
                adToken = adToken.orEmpty(),
                allowServerPlaylist = allowServerPlaylist,
            )
        }
    }

    /**
     * 本地已完成的缓存：优先请求的画质，否则取清晰度最高的一档；文件已不存在的条目跳过。
     */
    private suspend fun findLocalSource(key: EpisodeKey, quality: VideoQuality?): ResolvedPlaySource? {
        // A videoId that does not parse means no cache lookup, and prepare goes on to the remote
        // path.
        val videoId = VideoIdParser.parseOrNull(key.videoId) ?: return null
        // A failed cache listing is treated like no cache, so its error is dropped and prepare
        // falls through to remote.
        val entries = cachedPlayRepository.listCachesByVideo(videoId).getOrNull().orEmpty()
            .filter { it.playerCode == key.playerCode && it.episodeNum == key.episodeNum }
            .filter { it.status == CacheStatus.COMPLETED && it.playbackSource != null }
            .filter { entry ->
                val availability = entry.localAvailability()
                if (availability != LocalAvailability.AVAILABLE) {
                    logger.w { "本地缓存不可用，跳过: partId=${entry.partId}, availability=$availability" }
                }
                // Only entries whose file or playlist exists survive; sorting by rank descending
                // puts the best quality at index 0.
                availability == LocalAvailability.AVAILABLE
            }
            .sortedByDescending { it.quality.rank }
        if (entries.isEmpty()) return null
        // Local options have an empty playUrl and carry the cached source and part id instead.
        val options = entries.map { entry ->
            ResolvedQualityOption(
                quality = entry.quality,
                playUrl = "",
                localSource = entry.playbackSource,
                localPartId = entry.partId,
                parseMode = ResolvedParseMode.Local,
            )
        }
        // With options ranked [A, B], asking for B's code gives 1; a code not cached gives -1,
        // which becomes 0, the top-ranked option; a null quality also gives 0.
        val selectedIndex = quality
            ?.let { wanted -> options.indexOfFirst { it.quality.sameCodeAs(wanted) } }
            ?.takeIf { it >= 0 }
            ?: 0
        return ResolvedPlaySource(
            qualityOptions = options,
            selectedQualityIndex = selectedIndex,
            currentPlayable = options[selectedIndex].toPlayable(),
        )
    }

    /**
     * File sources are checked by their path and HLS sources by their playlist only, not their
     * segments; a null source counts as missing.
     */
    private fun CachedEpisodeEntry.localAvailability(): LocalAvailability {
        val path: Path = when (val source = playbackSource) {
            is PlaybackSource.PlainFile -> source.path
            is PlaybackSource.EncryptedFile -> source.path
            is PlaybackSource.PlainHls -> source.playlistPath
            is PlaybackSource.EncryptedHls -> source.playlistPath
            null -> return LocalAvailability.MISSING_FILE
        }
        return if (SystemFileSystem.exists(path)) LocalAvailability.AVAILABLE else LocalAvailability.MISSING_FILE
    }
}
