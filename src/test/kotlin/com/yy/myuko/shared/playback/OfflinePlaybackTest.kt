package com.yy.myuko.shared.playback

import android.app.Activity
import androidx.activity.ComponentActivity
import com.yy.myuko.business.videodownload.PlaybackSource
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.scrollTo
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.io.files.SystemFileSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A downloaded episode played from the offline cache, from the app's start, with the network down. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class OfflinePlaybackTest {
    @get:Rule
    val app = PlaybackApp()

    /** Requests for media the server has answered: playback's and download's. */
    private fun mediaRequests() =
        app.server.state.playback.mediaRequests.size to app.server.state.download.mediaRequests.values.sumOf { it.get() }

    /** The video's downloads that completed. */
    private fun completed() = runBlocking {
        app.get<CachedPlayRepository>().observeVideoCaches(1001).first().filter { it.status == CacheStatus.COMPLETED }
    }

    @Test
    fun aDownloadedEpisodePlaysFromTheOfflineCacheWithNoRequestToTheServer() {
        app.signIn()
        val activity = app.openFromTheHomeFeed("长安月下", offered = true)
        // The episode screen's download opens the picker; episode 1 is cached in the sheet's quality.
        awaitShown(activity, "下载")
        tap(activity, "下载")
        awaitShown(activity, "线路：线路一", "1")
        tap(activity, "1")
        awaitShown(activity, "开始缓存")
        tap(activity, "开始缓存")
        awaitShown(activity, "已缓存")
        assertEquals(listOf(1), completed().map { it.episodeNum })

        // Back home, the network goes down; the episode is opened from 我的 → 离线缓存.
        val back = (activity as ComponentActivity).onBackPressedDispatcher
        back.onBackPressed()
        settle(activity)
        back.onBackPressed()
        awaitShown(activity, "我的")
        settle(activity)
        app.goOffline()
        val requests = mediaRequests()
        tap(activity, "我的")
        scrollTo(activity, "离线缓存")
        tap(activity, "离线缓存")
        awaitShown(activity, "长安月下")
        tap(activity, "长安月下")
        val episode = completed().single().episodeName
        awaitShown(activity, episode)
        tap(activity, episode)

        // The local copy (3 segments, 6 s; the server's episode is 20 s) plays.
        awaitShown(activity, "暂停", "00:06")
        assertTrue("00:20" !in screenTexts(activity))
        assertTrue(screenTexts(activity).toString(), AppHost.runUntil(Duration.ofSeconds(5)) { clock(activity) != "00:00" })
        assertEquals(requests, mediaRequests())
        // The download is kept: its entry and its encrypted playlist.
        val source = completed().single().playbackSource as PlaybackSource.EncryptedHls
        assertTrue(SystemFileSystem.exists(source.playlistPath))
    }
}
