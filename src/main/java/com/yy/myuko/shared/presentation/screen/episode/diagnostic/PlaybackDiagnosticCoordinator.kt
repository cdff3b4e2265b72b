package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkOperation
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticEventType
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticNetworkSample
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticStallScene
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSession
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog

import io.ktor.http.Url

private val PlaybackDiagnosticMapperLogger = logger("PlaybackDiagnosticMapper")

/**
 * True only for a forced-sample stall when the session is already sampled. A null session yields
 * false.
 */
internal fun isRedundantFrequentBufferingSnapshot(
    report: PlaybackDiagnosticReport,
    session: PlaybackDiagnosticSession?,
): Boolean =
    report.eventType == PlaybackDiagnosticEventType.Stall &&
        report.sampleForced &&
        session?.sampled == true

internal fun playbackDiagnosticFirstFrameIdentity(active: EpisodeState.Active): Pair<Long, String?> =
    active.playbackAttemptEpoch to (active.playback as? PlaybackState.Playing)?.toPlaybackDiagnosticSessionKey()

/**
 * Example: videoId "42", episode 3 gives "42:3"; with no episode it gives "42:".
 */
internal fun playbackDiagnosticIdentity(videoId: String, episodeNum: Int?): String = "$videoId:${episodeNum ?: ""}"

internal fun String.toDiagnosticHostOrNull(): String? {
    // Non-http(s) strings return null without logging. A parse failure is logged and returns null,
    // and a blank host also becomes null.
    if (!startsWith("http://") && !startsWith("https://")) return null
    return runCatching { Url(this).host }
        .getOrElse { error ->
            PlaybackDiagnosticMapperLogger.w(error) { "播放诊断无法解析播放地址 host" }
            null
        }
        ?.takeIf { it.isNotBlank() }
}

internal fun PlaybackNetworkSnapshot.toDiagnosticNetworkSample(): PlaybackDiagnosticNetworkSample =
    PlaybackDiagnosticNetworkSample(
        sourceGeneration = sourceGeneration,
        throughputBps = throughputBps,
        noDataDurationMs = noDataDurationMs,
        requestTtfbMs = requestTtfbMs,
        requestDurationMs = requestDurationMs,
        bufferAheadMs = bufferAheadMs,
        mediaBitrateBps = mediaBitrateBps,
        scene = recentOperation.toDiagnosticStallScene(),
        cdnHost = activeResourceHost,
        resourceUrl = activeResourceUrl,
        requestId = activeResourceRequestId,
        transferId = activeTransferId,
    )

private fun PlaybackNetworkOperation.toDiagnosticStallScene(): PlaybackDiagnosticStallScene = when (this) {
    PlaybackNetworkOperation.Normal -> PlaybackDiagnosticStallScene.Normal
    PlaybackNetworkOperation.Seek -> PlaybackDiagnosticStallScene.Seek
    PlaybackNetworkOperation.SourceSwitch -> PlaybackDiagnosticStallScene.SourceSwitch
}

internal fun PlaybackState.Playing.toPlaybackDiagnosticSessionKey(): String =
    listOf(
        selection.playerCode,
        selection.episodeName,
        selection.episodeNum,
        currentPlayable.stableKey,
    ).joinToString(":")

internal fun EpisodeState.Active.toPlaybackDiagnosticSnapshot(): PlaybackDiagnosticSnapshot {
    val selection = playback.selection
    val playing = playback as? PlaybackState.Playing
    val preparing = playback as? PlaybackState.Preparing
    // Quality falls back from Playing's selected quality to Preparing's current quality to Idle's
    // target quality.
    val quality = playing?.selectedQuality?.quality?.code
        ?: preparing?.currentQuality?.code
        ?: (playback as? PlaybackState.Idle)?.targetQuality?.code
    // Display name comes from the loaded detail map, then the current catalog, then the raw code
    // itself.
    val playerCode = selection?.playerCode?.let { code ->
        (videoDetail as? VideoDetailState.Success)
            ?.detail
            ?.playerCodeToName
            ?.get(code)
            ?: currentCatalog?.getPlayer(code)?.playerName
            ?: code
    }
    val sessionKey = playing?.toPlaybackDiagnosticSessionKey()
    return PlaybackDiagnosticSnapshot(
        context = PlaybackDiagnosticContext(
            playbackIdentity = playbackDiagnosticIdentity(videoId, selection?.episodeNum),
            videoId = videoId.toLongOrNull()?.takeIf { it > 0L },
            episodeNum = selection?.episodeNum?.toLong(),
            playerCode = playerCode,
            quality = quality,
            cdnHost = (playing?.currentPlayable as? Playable.Remote)?.url?.toDiagnosticHostOrNull(),
        ),
        isPlaying = playback is PlaybackState.AccessPending ||
            playback is PlaybackState.AdPending ||
            preparing != null ||
            playing != null,
        playbackAttemptEpoch = playbackAttemptEpoch,
        playbackSessionKey = sessionKey,
        isAdPlaying = playback is PlaybackState.AdPending,
    )
}
