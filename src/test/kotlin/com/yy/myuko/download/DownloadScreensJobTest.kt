/*
 * Drives the download screens' view models, and the cache list screen, over downloads the engine
 * really runs against the test app's server. start resolves and enqueues an episode, and
 * awaitCompleted waits for the repository to show it as COMPLETED. download does both, for tests
 * that need finished episodes first. cachingWhileHeld holds one segment on the server behind a
 * CompletableDeferred, so an episode stays in progress while a test pauses, resumes or selects it.
 * The view models are built directly, and each action is followed by idleMainUntil on their state,
 * because their updates arrive asynchronously.
 */
package com.yy.myuko.download

import com.yy.myuko.business.videodownload.VideoDownloadConfig
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.presentation.screen.download.CacheListAction
import com.yy.myuko.shared.presentation.screen.download.CacheListViewModel
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailAction
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailEffect
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailViewModel
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailAction
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailViewModel
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeInteraction
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import coil3.ImageLoader
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.download.CacheListScreen
import com.yy.myuko.stub.host.AppHost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The download screens' view models over a finished download, as the app wires them. */
@RunWith(RobolectricTestRunner::class)
class DownloadScreensJobTest {

    /**
     * A fresh app for each test, so stored caches and held responses never leak into the next
     * test.
     */
    @get:Rule
    val app = DownloadTestApp()

    /**
     * Resolves the source for line "line1" at 720P and enqueues it. The !! fails the test at once
     * if the resolve gives nothing.
     */
    private fun start(videoId: Long, episode: Int) {
        runBlocking {
            val source = app.get<DownloadRepository>()
                .resolveDownload(videoId, "line1", episode, VideoQuality("720P"))
                .getOrNull()!!
            app.get<VideoDownloadManager>().addDownload(
                VideoDownloadConfig(videoId, "", "line1", episode, "720P", source.downloadUrl, source.estimatedSize),
            )
        }
    }

    /**
     * Same wait as in the engine test, but the entry is thrown away; callers only need to know the
     * episode finished.
     */
    private fun awaitCompleted(videoId: Long, episode: Int) {
        awaitValue {
            app.get<CachedPlayRepository>().observeVideoCaches(videoId).first()
                .firstOrNull { it.episodeNum == episode && it.status == CacheStatus.COMPLETED }
        }
    }

    /**
     * Used where a test needs a finished download before it builds a screen on top of it.
     */
    private fun download(videoId: Long, episode: Int) {
        start(videoId, episode)
        awaitCompleted(videoId, episode)
    }

    /** Starts episode 4 of video 1001 with its second segment held until [gate], and the caching page's view model on it. */
    private fun cachingWhileHeld(gate: CompletableDeferred<Unit>): Pair<CachingEpisodeDetailViewModel, Long> {
        // The server holds its response for this segment until gate completes, so the run can't
        // finish before then.
        app.download.heldUntil["/download/media/1001/line1/4/720/seg1.ts"] = gate
        start(1001, 4)
        // The view model is created only after the download starts. The wait then needs exactly
        // one episode showing the in-progress status text.
        val caching = CachingEpisodeDetailViewModel()
        idleMainUntil { caching.state.value.episodes.singleOrNull()?.statusText == "下载中" }
        // partId is the id the caching page's actions use to name the episode.
        return caching to caching.state.value.episodes.single().partId
    }

    @Test
    fun cachingEpisodeIsPausedAndResumedFromTheCachingScreen() {
        app.signIn()
        // The second segment is held, so the download stays in progress until released.
        val gate = CompletableDeferred<Unit>()
        val (caching, partId) = cachingWhileHeld(gate)
        // Clicking an episode that is downloading pauses it; the paused episode then offers
        // RESUME, with the paused status text.
        caching.dispatchAction(CachingEpisodeDetailAction.EpisodeClicked(partId))
        idleMainUntil { caching.state.value.episodes.single().interaction == CachingEpisodeInteraction.RESUME }
        assertEquals("已暂停", caching.state.value.episodes.single().statusText)

        // The gate is released before resuming, so the resumed run can fetch the held segment and
        // finish.
        gate.complete(Unit)
        // The second click on the paused episode resumes it.
        caching.dispatchAction(CachingEpisodeDetailAction.EpisodeClicked(partId))
        // Resumed, it finishes and leaves the caching list.
        idleMainUntil { caching.state.value.episodes.isEmpty() }
        // Leaving the caching list alone doesn't prove success, so the repository is checked for a
        // COMPLETED entry too.
        awaitCompleted(1001, 4)
    }

    @Test
    fun downloadedVideoIsListedPlayedOfflineAndDeleted() {
        app.signIn()
        // Two episodes of the same video must show up as a single list item.
        download(1001, 1)
        download(1001, 2)

        val list = CacheListViewModel()
        idleMainUntil { list.state.value.videoItems.isNotEmpty() }
        // single() fails the test if the episodes were split into more than one item.
        val item = list.state.value.videoItems.single()
        assertEquals(1001L to listOf(1, 2), item.videoId to item.completedEpisodeNumbers)
        // Both finished episodes count as unwatched, so the label counts 2.
        assertEquals("2个待观看", item.pendingWatchLabel)

        // The detail screen lists the episodes and plays one from the local copy.
        val detail = DownloadedEpisodeDetailViewModel()
        // Loading is asynchronous; isLoading going false marks the moment the episodes list is
        // ready.
        detail.dispatchAction(DownloadedEpisodeDetailAction.LoadData(1001))
        idleMainUntil { !detail.state.value.isLoading }
        // The episodes come in order 1, 2, so this is episode 1, which matches the number passed
        // to PlayEpisode.
        val episode = detail.state.value.episodes.first()
        assertEquals(listOf(1, 2), detail.state.value.episodes.map { it.episodeNum })
        // UNDISPATCHED runs the collector up to its first suspension right here, so it is already
        // subscribed before the action below emits the effect.
        val effect = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { detail.sideEffects.first() }
        detail.dispatchAction(
            DownloadedEpisodeDetailAction.PlayEpisode(episode.partId, 1001, 1, episode.playerCode, episode.quality),
        )
        idleMainUntil { effect.isCompleted }
        // The effect takes the line and quality from the stored download, "line1" and "720P", for
        // offline playback.
        assertEquals(
            DownloadedEpisodeDetailEffect.NavigateToPlayer(episode.partId, 1001, 1, "line1", "720P"),
            runBlocking { effect.await() },
        )

        // Deleting the video from the list removes its episodes from the cache.
        list.dispatchAction(CacheListAction.ToggleEditMode)
        // Selecting by video id is possible only after edit mode was toggled on the line above.
        list.dispatchAction(CacheListAction.ToggleSelection(1001))
        list.dispatchAction(CacheListAction.ConfirmDelete)
        // The item leaving the list shows the screen's state; the next line checks the repository
        // itself.
        idleMainUntil { list.state.value.videoItems.isEmpty() }
        // takeIf gives null while any cache entry for the video remains, so the wait lasts until
        // all of them are deleted.
        awaitValue { app.get<CachedPlayRepository>().observeVideoCaches(1001).first().takeIf { it.isEmpty() } }
    }

    @Test
    fun cacheListScreenShowsAFinishedDownload() {
        app.signIn()
        download(1001, 1)
        // setup takes the activity through creation to the resumed state so that composition can
        // run.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            // The screen gets its image loader through LocalImageLoader, so one is provided around
            // it.
            CompositionLocalProvider(LocalImageLoader provides ImageLoader(activity)) {
                MyukoTheme { CacheListScreen(onBack = {}) }
            }
        }
        // Waits for the title, the video count and the unwatched count to appear among the
        // activity's texts.
        idleMainUntil { AppHost.texts(activity).containsAll(listOf("缓存列表", "1个视频", "1个待观看")) }
        // Finishes the activity so it doesn't outlive the test.
        AppHost.finish(controller)
    }

    @Test
    fun anEpisodeThatFinishesWhileSelectedLeavesTheSelection() {
        app.signIn()
        val gate = CompletableDeferred<Unit>()
        val (caching, partId) = cachingWhileHeld(gate)
        // Selection works only in edit mode, so edit mode is entered first.
        caching.dispatchAction(CachingEpisodeDetailAction.EnterEditMode)
        caching.dispatchAction(CachingEpisodeDetailAction.ToggleEpisodeSelection(partId))
        // The episode must really be selected before the gate is released, or the check at the end
        // would prove nothing.
        idleMainUntil { partId in caching.state.value.selectedEpisodeIds }

        // Finished, it leaves the caching list; a delete of the selection must not reach it.
        gate.complete(Unit)
        // The finished episode leaves the caching list.
        idleMainUntil { caching.state.value.episodes.isEmpty() }
        awaitCompleted(1001, 4)
        // Its id must also be gone from the selection, so a later delete of the selection can't
        // reach the finished episode.
        assertEquals(emptySet<Long>(), caching.state.value.selectedEpisodeIds)
    }
}
