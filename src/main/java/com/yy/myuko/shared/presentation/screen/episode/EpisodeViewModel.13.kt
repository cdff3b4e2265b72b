package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastOnlineMedia
import com.yy.myuko.shared.domain.cast.toCastLocalMediaOrNull
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.presentation.screen.episode.statemachine.skip.SkipPlaybackProgress

import kotlin.time.Duration
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Suspends until the flow yields its first non-null value. Returns 0 if none arrives before the
 * timeout.
 */
suspend fun Flow<Long?>.awaitDurationOrFallback(
    timeout: Duration,
): Long = withTimeoutOrNull(timeout) { filterNotNull().first() } ?: 0L

fun matchingEpisodeDurationMillis(
    requestedEpisodeTag: String,
    activeEpisodeTag: String,
    isActive: Boolean,
    durationMillis: Long,
): Long? = durationMillis.takeIf {
    // A zero or negative duration, an inactive episode or a differing tag all give null.
    requestedEpisodeTag == activeEpisodeTag && isActive && it > 0L
}

fun matchingSkipPlaybackProgress(
    episodeTag: String,
    isActiveEpisode: Boolean,
    positionMillis: Long,
    introStartTimeMillis: Long,
    outroStartTimeMillis: Long,
): SkipPlaybackProgress? = if (isActiveEpisode) {
    SkipPlaybackProgress(
        episodeTag = episodeTag,
        positionMillis = positionMillis,
        introStartTimeMillis = introStartTimeMillis,
        outroStartTimeMillis = outroStartTimeMillis,
    )
} else null

suspend fun resolveCastEndpoint(
    playing: PlaybackState.Playing,
    resolveRemote: suspend (Boolean) -> Playable.Remote?,
): Playable.Remote? {
    // Server-side parse mode always calls resolveRemote(false). Otherwise a current remote with a
    // non-blank URL wins over the selected quality.
    val remote = if (playing.parseMode != ResolvedParseMode.ServerSide) {
        (playing.currentPlayable as? Playable.Remote)?.takeIf { it.url.isNotBlank() }
            ?: playing.selectedQuality.remotePlayableOrNull()
    } else {
        resolveRemote(false)
    }
    // A file: URL is never returned as a cast endpoint.
    return remote?.takeUnless { it.url.startsWith("file:") }
}

suspend fun buildCastMedia(
    playing: PlaybackState.Playing,
    title: String,
    resolveRemote: suspend (Boolean) -> Playable.Remote?,
): CastMedia? {
    // A local playable takes precedence. The selected quality's remote, unless it is a file: URL,
    // rides along as onlineMedia.
    val localPlayable = playing.currentPlayable.toCastLocalMediaOrNull()
    if (localPlayable != null) {
        val remoteFallback = playing.selectedQuality.remotePlayableOrNull()
            ?.takeUnless { it.url.startsWith("file:") }
            ?.let { CastOnlineMedia(it.url, it.headers) }
        return CastMedia(
            url = "",
            title = title,
            localPlayable = localPlayable,
            onlineMedia = remoteFallback,
        )
    }

    // Without a usable remote endpoint there is nothing to cast.
    val endpoint = resolveCastEndpoint(playing, resolveRemote) ?: return null
    return CastMedia(url = endpoint.url, headers = endpoint.headers, title = title)
}
