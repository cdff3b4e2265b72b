/*
 * Resolves a playable remote source for one episode from a server-provided quality list. It first
 * picks a quality index through the helper, using the stored preference and the currently playing
 * quality as the default. It then branches on the list's play mode: client injection, a
 * client-side Lua script, or a repository exchange whose result type decides the route. Each
 * branch yields an endpoint, a parse mode and an optional expiry in seconds, and any missing data
 * or failed bind short-circuits through the raise context. Only the selected option is filled in
 * with URL, headers, expiry, mode and trial flag.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.raise.Raise
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.ExchangeResult
import com.yy.myuko.shared.domain.playback.model.QualityListResult
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.model.ResolvedPlaySource
import com.yy.myuko.shared.domain.playback.model.ResolvedQualityOption
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase.RemoteEndpoint

/**
 * 远程解析路径：选画质 → 换取真实播放地址 → 校验并记住画质 → 组装播放源。
 */
internal suspend fun ResolvePlaySourceUseCase.resolveFromRemoteSource(
    qualityResult: QualityListResult,
    episodeKey: EpisodeKey,
    currentQuality: VideoQuality?,
    raise: Raise<PlaybackError>,
    episodeNum: Int,
    videoId: String,
    playerCode: String,
    adSignature: String,
    adToken: String,
    allowServerPlaylist: Boolean,
): ResolvedPlaySource {
    // Every option starts with an empty play URL, and only the chosen one is filled in at the end.
    val availableQualityOptions = qualityResult.qualities.map { quality ->
        ResolvedQualityOption(quality, "")
    }
    val preferredQuality = qualitySelectionHelper.getPreferredQuality(episodeKey.videoId)
    // The default is the option whose code matches the currently playing quality, or null when
    // nothing is playing or no option matches; how the preference and the default are weighed is
    // left to the helper.
    val selectedQualityIndex = qualitySelectionHelper.selectQualityIndex(
        options = availableQualityOptions,
        preferredQuality = preferredQuality,
        defaultQuality = currentQuality?.let { quality ->
            availableQualityOptions.firstOrNull { option ->
                option.quality.sameCodeAs(quality)
            }
        },
    )
    // Guards against an empty list or an out-of-range index from the helper: an index of -1 on an
    // empty list raises NoAvailable instead of throwing on the lookup below.
    if (selectedQualityIndex !in availableQualityOptions.indices) {
        raise.raise(PlaybackError.Quality.NoAvailable)
    }
    // Indexing qualities directly lines up with the options because the options list was mapped
    // one-to-one from it.
    val selected = qualityResult.qualities[selectedQualityIndex]

    // Both vals are left unassigned here, so Kotlin's definite-assignment check forces every
    // branch below to set them exactly once.
    val endpoint: RemoteEndpoint
    val parseMode: ResolvedParseMode
    // null means no expiry deadline is recorded for the selected option
    var expiresInSeconds: Long? = null

    // In inject mode the script, the original URL and the Lua fallback must all be non-blank;
    // otherwise the resolve fails with ParseFailed before any injection is tried.
    if (qualityResult.playMode == "v2_client_inject") {
        val clientScript = qualityResult.clientScript?.takeIf { it.isNotBlank() }
            ?: raise.raise(PlaybackError.Load.ParseFailed("注入模式未返回极简脚本"))
        val originalUrl = qualityResult.originalUrl?.takeIf { it.isNotBlank() }
            ?: raise.raise(PlaybackError.Load.ParseFailed("注入模式未返回原始 URL"))
        val fallbackLuaScript = qualityResult.fallbackLuaScript?.takeIf { it.isNotBlank() }
            ?: raise.raise(PlaybackError.Load.ParseFailed("注入模式未返回旧 Lua 兜底脚本"))
        // Builds the same ClientInject shape that the exchange can return, so both inject routes
        // share resolveInjectedWithFallback.
        val injectResponse = ExchangeResult.ClientInject(
            clientScript = clientScript,
            originalUrl = originalUrl,
            injectedHttp = qualityResult.injectedHttp,
            injectExpiresIn = qualityResult.injectExpiresIn,
            fallbackLuaScript = fallbackLuaScript,
            selectedQuality = selected.code,
            injectFormat = qualityResult.injectFormat,
        )
        val injectedEndpoint = with(raise) {
            resolveInjectedWithFallback(
                result = injectResponse,
                qualityCode = selected.code,
                episodeNum = episodeNum,
                videoId = videoId,
                playerCode = playerCode,
                adSignature = adSignature,
                adToken = adToken,
            ).bind()
        }
        endpoint = injectedEndpoint.endpoint
        parseMode = injectedEndpoint.parseMode
        // The expiry is recorded only when injection itself succeeded; if the fallback produced
        // another mode, expiresInSeconds stays null.
        if (parseMode == ResolvedParseMode.ClientInject) {
            expiresInSeconds = qualityResult.injectExpiresIn
        }
    } else if (
        qualityResult.isClientParse &&
        qualityResult.luaScript != null &&
        qualityResult.originalUrl != null
    ) {
        // Takes the Lua route straight from the quality list without calling exchange; smart casts
        // let the nullable script and URL be passed as non-null.
        endpoint = with(raise) {
            executeLuaResolve(
                luaScript = qualityResult.luaScript,
                originalUrl = qualityResult.originalUrl,
                qualityCode = selected.code,
                episodeNum = episodeNum,
                videoId = videoId,
                playerCode = playerCode,
                adSignature = adSignature,
                adToken = adToken,
            ).bind()
        }
        parseMode = ResolvedParseMode.ClientScript
    } else {
        // the exchange path always records a deadline, zero when the server gives no lifetime
        expiresInSeconds = 0L
        // ServerResolved and ServerPlaylistResolved overwrite the zero with the server's lifetime,
        // while ClientParse keeps zero.
        when (
            val result = with(raise) {
                playbackResolveRepository.exchange(
                    videoId,
                    playerCode,
                    episodeNum,
                    selected.code,
                    qualityResult.exchangeToken,
                    adSignature,
                    adToken,
                    allowServerPlaylist,
                ).bind()
            }
        ) {
            is ExchangeResult.ServerResolved -> {
                expiresInSeconds = result.expiresIn
                endpoint = RemoteEndpoint(result.playUrl)
                parseMode = ResolvedParseMode.Direct
            }

            is ExchangeResult.ServerPlaylistResolved -> {
                expiresInSeconds = result.expiresIn
                endpoint = RemoteEndpoint(result.playUrl, isTrial = result.trial)
                parseMode = ResolvedParseMode.ServerSide
            }

            is ExchangeResult.ClientParse -> {
                endpoint = with(raise) {
                    executeLuaResolve(
                        luaScript = result.luaScript,
                        originalUrl = result.originalUrl,
                        qualityCode = selected.code,
                        episodeNum = episodeNum,
                        videoId = videoId,
                        playerCode = playerCode,
                        adSignature = adSignature,
                        adToken = adToken,
                    ).bind()
                }
                parseMode = ResolvedParseMode.ClientScript
            }

            is ExchangeResult.ClientInject -> {
                val injectedEndpoint = with(raise) {
                    resolveInjectedWithFallback(
                        result = result,
                        qualityCode = selected.code,
                        episodeNum = episodeNum,
                        videoId = videoId,
                        playerCode = playerCode,
                        adSignature = adSignature,
                        adToken = adToken,
                    ).bind()
                }
                endpoint = injectedEndpoint.endpoint
                parseMode = injectedEndpoint.parseMode
                // As in inject mode, a fallback mode leaves the exchange default of zero in place.
                if (parseMode == ResolvedParseMode.ClientInject) {
                    expiresInSeconds = result.injectExpiresIn
                }
            }
        }
    }
    // A single blank check covers every branch, so an empty URL from any route raises
    // InvalidPlayUrl.
    if (endpoint.url.isBlank()) {
        raise.raise(PlaybackError.Quality.InvalidPlayUrl)
    }
    // A null expiry yields a null deadline, while zero still goes through urlExpiryDeadlineMs with
    // 0 seconds; what that deadline means is decided by that function.
    val expiresAtEpochMs = expiresInSeconds?.let { seconds ->
        ResolvedPlaySource.urlExpiryDeadlineMs(
            nowMs = currentTimeMillis(),
            urlExpiresInSec = seconds,
        )
    }
    // The preference is saved only after every raise point has passed, so a failed resolve keeps
    // the previously stored quality.
    qualitySelectionHelper.savePreferredQuality(episodeKey.videoId, availableQualityOptions[selectedQualityIndex].quality)
    val resolvedQualityOptions = availableQualityOptions.mapIndexed { index, option ->
        if (index == selectedQualityIndex) {
            option.copy(
                playUrl = endpoint.url,
                headers = endpoint.headers,
                urlExpiresAtEpochMs = expiresAtEpochMs,
                parseMode = parseMode,
                isTrial = endpoint.isTrial,
            )
        } else {
            option
        }
    }
    // currentPlayable uses the same URL and headers that were written into the selected option, so
    // the player and the option list agree.
    return ResolvedPlaySource(
        qualityOptions = resolvedQualityOptions,
        selectedQualityIndex = selectedQualityIndex,
        currentPlayable = Playable.Remote(endpoint.url, endpoint.headers),
    )
}
