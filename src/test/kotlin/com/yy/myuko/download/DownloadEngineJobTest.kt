/*
 * Runs the download engine end to end against the test app's server and then checks what landed on
 * disk. start resolves a source through DownloadRepository and hands VideoDownloadManager a config
 * built from it. awaitCompleted waits until CachedPlayRepository reports that episode as
 * COMPLETED. The tests then decrypt the saved playlist, segments, keys or file with the entry's
 * MediaCrypto and compare them with what the server sent. Switches on app.download (directVideos,
 * encryptedVideos, failuresToServe) pick how the server answers, and its counters (mediaRequests,
 * usedToday) show how often it was asked. The last two tests check resolveUrl and the legacy
 * folder scan on their own.
 */
package com.yy.myuko.download

import android.content.Context
import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.business.videodownload.VideoDownloadConfig
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.legacy.LegacyDownloadSource
import com.yy.myuko.business.videodownload.protocol.resolveUrl
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.stub.server.StandInMedia
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.io.files.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The download engine as the app wires it: a URL resolved by the download API is fetched from the
 * stand-in server into the app's download folder, encrypted, and found again as a cached episode.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadEngineJobTest {

    /**
     * A fresh app for each test, so server switches, counters and stored downloads never leak
     * between tests.
     */
    @get:Rule
    val app = DownloadTestApp()

    /**
     * Reads the whole decrypted content in one read from offset 0 into a buffer the size the
     * source reports.
     */
    private fun MediaCrypto.plain(path: Path): ByteArray = decryptingRandomAccess(path).use { source ->
        ByteArray(source.size.toInt()).also { source.read(0, it, 0, it.size) }
    }

    /**
     * The line "line1" and quality "720P" are the ones that appear in the server's media paths,
     * e.g. /download/media/1001/line1/3/720. A failed resolve gives null, and the !! then fails
     * the test right here.
     */
    private fun start(videoId: Long, episode: Int): Unit = runBlocking {
        val source = app.get<DownloadRepository>()
            .resolveDownload(videoId, "line1", episode, VideoQuality("720P"))
            .getOrNull()!!
        app.get<VideoDownloadManager>().addDownload(
            VideoDownloadConfig(videoId, "", "line1", episode, "720P", source.downloadUrl, source.estimatedSize),
        )
    }

    /**
     * The block returns null until the episode has a COMPLETED entry, and then returns that entry.
     */
    private fun awaitCompleted(videoId: Long, episode: Int) = awaitValue {
        app.get<CachedPlayRepository>().observeVideoCaches(videoId).first()
            .firstOrNull { it.episodeNum == episode && it.status == CacheStatus.COMPLETED }
    }

    @Test
    fun hlsEpisodeIsDownloadedEncryptedAndFoundAsCached() {
        // Signing in comes first; the day's download count is kept per user, keyed by app.userId.
        app.signIn()
        start(1001, 2)
        val entry = awaitCompleted(1001, 2)

        // The cast fails the test if the episode was stored as anything other than encrypted HLS.
        val source = entry.playbackSource as PlaybackSource.EncryptedHls
        val playlist = source.mediaCrypto.plain(source.playlistPath).decodeToString()
        // In an m3u8 playlist, lines that are neither blank nor tags starting with '#' are the
        // segment URIs.
        val segments = playlist.lines().filter { it.isNotBlank() && !it.startsWith("#") }
        // The local playlist refers to the encrypted copies under their own segment_N.ts.enc
        // names.
        assertEquals(listOf("segment_0.ts.enc", "segment_1.ts.enc", "segment_2.ts.enc"), segments)
        segments.forEach { name ->
            val bytes = source.mediaCrypto.plain(Path(source.baseDir, name))
            // Each decrypted segment must be exactly as long as the server's segment and start
            // with byte 0x47.
            assertEquals(app.download.segmentBytes, bytes.size)
            assertEquals(0x47.toByte(), bytes[0])
        }
        // Three segments of segmentBytes each, so downloadedBytes is 3 × segmentBytes.
        assertEquals(3L * app.download.segmentBytes, entry.downloadedBytes)
        // The resolve took one of the day's downloads.
        assertEquals(1, app.download.usedToday.getValue(app.userId).get())
    }

    @Test
    fun directFileIsDownloadedWhole() {
        app.signIn()
        // Listing the video here makes the server hand out a single file, stored as
        // PlaybackSource.EncryptedFile, instead of a playlist.
        app.download.directVideos += 1002L
        start(1002, 1)
        val entry = awaitCompleted(1002, 1)

        val source = entry.playbackSource as PlaybackSource.EncryptedFile
        val bytes = source.mediaCrypto.plain(source.path)
        assertEquals(StandInMedia.episode.size, bytes.size)
        // Bytes 4 to 8 of an MP4 file hold the "ftyp" box type, so this checks that the decrypted
        // file still has a valid MP4 header.
        assertEquals("ftyp", bytes.copyOfRange(4, 8).decodeToString())
    }

    @Test
    fun clearSegmentThatKeepsFailingIsSkipped() {
        app.signIn()
        // The media path follows the pattern videoId/line/episode/quality.
        val media = "/download/media/1001/line1/3/720"
        // The counter makes the server fail this segment on its next three requests.
        app.download.failuresToServe["$media/seg1.ts"] = AtomicInteger(3)
        start(1001, 3)
        val source = awaitCompleted(1001, 3).playbackSource as PlaybackSource.EncryptedHls

        val playlist = source.mediaCrypto.plain(source.playlistPath).decodeToString()
        // segment_1 is left out, while segment_2 keeps its own index instead of being renumbered.
        assertEquals(listOf("segment_0.ts.enc", "segment_2.ts.enc"), playlist.lines().filter { it.startsWith("segment_") })
        // Exactly three requests: every attempt failed and the segment was skipped without a
        // fourth.
        assertEquals(3, app.download.mediaRequests.getValue("$media/seg1.ts").get())
    }

    @Test
    fun encryptedSegmentFailureFailsTheRunAndTheRetryResumesAfterTheSegmentsKept() {
        app.signIn()
        // For this video, the playlist carries an AES-128 key, so a failing segment can't be
        // skipped.
        app.download.encryptedVideos += 1003L
        val media = "/download/media/1003/line1/1/720"
        // Three failures use up the handler's attempts at segment 1; a key without IV may not be
        // skipped, so the run fails and the manager tries again.
        app.download.failuresToServe["$media/seg1.ts"] = AtomicInteger(3)
        start(1003, 1)
        val source = awaitCompleted(1003, 1).playbackSource as PlaybackSource.EncryptedHls

        // seg0 and seg2 are each fetched once, so the retry resumed after the segment it had kept.
        // seg1 was asked for four times: three failures in the first run and the success in the
        // retry.
        assertEquals(1, app.download.mediaRequests.getValue("$media/seg0.ts").get())
        assertEquals(4, app.download.mediaRequests.getValue("$media/seg1.ts").get())
        assertEquals(1, app.download.mediaRequests.getValue("$media/seg2.ts").get())
        val playlist = source.mediaCrypto.plain(source.playlistPath).decodeToString()
        // The key URI is rewritten to point at the locally stored, encrypted key file.
        assertTrue(playlist.contains("#EXT-X-KEY:METHOD=AES-128,URI=\"key_0.bin.enc\""))
        // AES-128 keys are 16 bytes long.
        assertEquals(16, source.mediaCrypto.plain(Path(source.baseDir, "key_0.bin.enc")).size)
    }

    @Test
    fun relativeSegmentsResolveAgainstThePlaylistsDirectory() {
        // A slash in the playlist's query is not a directory, and a base with no path resolves at its root.
        assertEquals("https://cdn.test/v/1/seg0.ts", resolveUrl("https://cdn.test/v/1/index.m3u8?sign=a/b", "seg0.ts"))
        // With no path on the base, the segment resolves at the host's root, even though the query
        // contains a slash.
        assertEquals("https://cdn.test/seg0.ts", resolveUrl("https://cdn.test?sign=a/b", "seg0.ts"))
    }

    @Test
    fun legacyScanSkipsOnlyAFolderWhoseInfoDoesNotDecode() = runBlocking {
        // The legacy layout is download/<vid>/info.json, with each task's dir naming a subfolder
        // that holds the episode's file.
        val root = File(app.get<Context>().filesDir, "download")
        File(root, "1/ep1").mkdirs()
        File(root, "1/ep1/video.mp4").writeBytes(ByteArray(8))
        File(root, "1/info.json").writeText("""{"vid":1,"tasks":[{"sourceType":"s","partName":"p","dir":"ep1"}]}""")
        File(root, "2").mkdirs()
        // Folder 2's info.json is not valid JSON, so that folder alone must be dropped.
        File(root, "2/info.json").writeText("{not json")
        // The scan returns vid 1 and doesn't throw on the broken folder.
        assertEquals(listOf(1L), app.get<LegacyDownloadSource>().scan().map { it.vid })
    }
}
