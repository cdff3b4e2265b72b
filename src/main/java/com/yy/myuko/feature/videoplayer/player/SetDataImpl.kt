/*
 * Loads a remote URI into the player. Caches are resolved first, then on the main thread the
 * diagnostics and rewrites are reset and a layered source is installed. The layers run HTTP with
 * failure reporting, then the default source, an optional playback cache, an HLS key layer, and
 * URI resolution through the source rewriter. Load errors go through
 * AuthAwareLoadErrorHandlingPolicy.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkOperation
import com.yy.myuko.feature.videoplayer.prefetch.AndroidVideoCacheProvider
import com.yy.myuko.feature.videoplayer.prefetch.createPlaybackCacheDataSourceFactory
import com.yy.myuko.feature.videoplayer.prefetch.loadVideoCaches

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.openani.mediamp.source.MediaData
import org.openani.mediamp.source.UriMediaData

@OptIn(UnstableApi::class)
internal suspend fun MyukoExoPlayerMediampPlayer.setDataImpl(data: MediaData): Unit {
    // Any MediaData that is not a UriMediaData throws ClassCastException here, before any player
    // state is touched.
    data as UriMediaData

    val headers = data.headers

    val mediaItem = MediaItem.Builder().apply {
        setUri(data.uri)
        setSubtitleConfigurations(
            data.extraFiles.subtitles.map { it as MediaItem.SubtitleConfiguration },
        )
    }.build()

    // Caches are loaded before the main-thread block, so the lookup does not run inside it.
    val caches = loadVideoCaches { AndroidVideoCacheProvider.get(context) }
    withContext(Dispatchers.Main.immediate) {
        networkDiagnostics.resetSource(PlaybackNetworkOperation.SourceSwitch)
        sourceRewriter.clear()
        // A User-Agent header from the request headers wins over the fixed browser string. All
        // headers also go out as default request properties, with 30 s connect and read timeouts.
        val upstreamFactoryBuilder = DefaultHttpDataSource.Factory()
            .setUserAgent(
                headers["User-Agent"]
                    ?: "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3",
            )
            .setDefaultRequestProperties(headers)
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(30000)
            .setReadTimeoutMs(30000)
        val upstreamFactory = OpenFailureReportingDataSourceFactory(
            upstreamDataSourceFactory = upstreamFactoryBuilder,
            transferListener = networkDiagnostics.getTransferListener(),
        )
        // DefaultDataSource sends network URIs to the reporting HTTP factory. The playback cache
        // wraps it only when caches were found; otherwise requests bypass caching.
        val sourceFactory = DefaultDataSource.Factory(
            context,
            upstreamFactory,
        ).let { upstream ->
            caches?.let { createPlaybackCacheDataSourceFactory(it, upstream) } ?: upstream
        }

        // ResolvingDataSource asks sourceRewriter about each request, so rewrites submitted later
        // apply to segments loaded after they arrive.
        exoPlayer.setMediaSource(
            DefaultMediaSourceFactory(
                ResolvingDataSource.Factory(
                    HlsKeyCompatibleDataSourceFactory(sourceFactory),
                    sourceRewriter,
                ),
            ).setLoadErrorHandlingPolicy(AuthAwareLoadErrorHandlingPolicy())
                .createMediaSource(mediaItem),
        )
    }
}
