package com.yy.myuko.cast

import arrow.core.Either
import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.business.videodownload.VideoDownloadConfig
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.download.awaitValue
import com.yy.myuko.feature.cast.proxy.CastProxyServer
import com.yy.myuko.feature.cast.ssdp.discoverDevices
import com.yy.myuko.shared.data.cast.CastDeviceControllerImpl
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.cast.CastLocalMedia
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastPlaybackSession
import com.yy.myuko.shared.domain.cast.error.CastError
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.playback.PlaybackApp
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StandInRenderer
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.tap
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.io.files.Path
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Casting to a TV found by SSDP: the host's stand-in TV answers on loopback (the host points discovery
 * at it through `myuko.cast.ssdp.target`), and fetches what it is told to play.
 */
@RunWith(RobolectricTestRunner::class)
class CastJobTest {

    @get:Rule
    val app = PlaybackApp()
    private val renderer get() = app.tv

    /**
     * Resolves the episode's download URL on line1 at 720P through the repository; the !! fails
     * the test when it returns an error.
     */
    private fun onlineUrl(videoId: Long, episode: Int): String = runBlocking {
        app.get<DownloadRepository>().resolveDownload(videoId, "line1", episode, VideoQuality("720P")).getOrNull()!!.downloadUrl
    }

    @Test
    @Config(qualifiers = StartLauncher.SCREEN)
    fun castPageFindsTheTvAndTheChosenTvPlaysTheVideo() {
        // The playing episode's cast button opens the cast page.
        val activity = app.openFromTheHomeFeed("长安月下")
        awaitShown(activity, "暂停")
        tap(activity, "投屏")
        awaitShown(activity, "设备选择", "客厅电视")
        tap(activity, "客厅电视")
        // The TV is handed the stream the episode plays; it fetched the playlist and its ten segments.
        runMainUntil("the TV playing") { renderer.fetched.size == 11 }
        // Only the path is compared, so the host and port the TV was given do not matter.
        assertTrue(URI(renderer.currentUri!!).path in app.server.state.playback.mediaRequests)
    }

    /** Downloads episode 1 of video 1002 and gives its local HLS. */
    private fun downloadedEpisode(): PlaybackSource.EncryptedHls = runBlocking {
        val url = onlineUrl(1002, 1)
        app.get<VideoDownloadManager>().addDownload(VideoDownloadConfig(1002, "", "line1", 1, "720P", url))
        // Waits until the video's caches include a COMPLETED one; the cast to EncryptedHls fails
        // if that cache yields any other playback source.
        awaitValue {
            app.get<CachedPlayRepository>().observeVideoCaches(1002).first()
                .firstOrNull { it.status == CacheStatus.COMPLETED }
        }.playbackSource as PlaybackSource.EncryptedHls
    }

    /** The cast session with the app's proxy, announced on loopback where the stand-in TV runs. */
    private fun loopbackSession() =
        CastPlaybackSession(CastDeviceControllerImpl(app.get<CastProxyServer>(), { _, _ -> "127.0.0.1" }))

    /**
     * The local playlist path and media crypto travel with the media, which is how the proxy
     * reaches the downloaded files.
     */
    private fun localMedia(cached: PlaybackSource.EncryptedHls) =
        CastMedia(url = "", title = "第1集", localMedia = CastLocalMedia.Hls(cached.playlistPath, cached.mediaCrypto))

    @Test
    fun downloadedEpisodeIsServedToTheTvDecryptedThroughTheProxy() = runBlocking {
        app.signIn()
        val cached = downloadedEpisode()
        // The first device discovered is taken; if none is found within 20 seconds, the test ends
        // with a timeout.
        val device = withTimeout(20_000) { discoverDevices(RuntimeEnvironment.getApplication()).first() }

        assertEquals(Either.Right(Unit), loopbackSession().castTo(device, localMedia(cached)))

        assertTrue(renderer.currentUri!!.startsWith("http://127.0.0.1:"))
        // The first fetch is the playlist, and the rest are segment bytes in fetch order, matched
        // by index to segment_N.ts.enc.
        val segments = renderer.fetched.drop(1).map { it.second }
        assertEquals(3, segments.size)
        segments.forEachIndexed { index, bytes ->
            val plain = cached.mediaCrypto.decryptingRandomAccess(Path(cached.baseDir, "segment_$index.ts.enc")).use { src ->
                ByteArray(src.size.toInt()).also { src.read(0, it, 0, it.size) }
            }
            // Equality with the decrypted file shows the proxy sends plaintext, not the stored
            // encrypted bytes.
            assertArrayEquals(plain, bytes)
        }
    }

    @Test
    fun tvThatRefusesTheMediaTypeIsReportedAsUnsupported() = runBlocking {
        // A TV of the test's own, in place of the host's.
        val refusing = StandInRenderer(refusedMimeTypes = setOf("application/vnd.apple.mpegurl")).start()
        // Pointing the cast target property at this renderer before discovery makes
        // discoverDevices find it instead of the host's TV.
        System.setProperty(AppHost.CAST_TARGET_PROPERTY, refusing.ssdpTarget)
        try {
            app.signIn()
            val cached = downloadedEpisode()
            val device = withTimeout(20_000) { discoverDevices(RuntimeEnvironment.getApplication()).first() }

            assertEquals(Either.Left(CastError.UnsupportedMedia), loopbackSession().castTo(device, localMedia(cached)))
        } finally {
            // Stops the refusing renderer even when an assertion fails.
            refusing.stop()
        }
    }
}
