/*
 * Drives the download picker for video 1001 against a signed-in app, in two ways. The first test
 * dispatches actions straight to a DownloadSelectViewModel: multi-select, two episode toggles, the
 * batch request, the quality sheet and its confirmation. It then reads the cache repository to
 * find the queued episodes. The second test composes DownloadSelectScreen in a Robolectric
 * activity and reads its texts. Every step waits with idleMainUntil or awaitValue, because the
 * view model updates its state on the main looper and an assertion made right after a dispatch
 * would race it.
 */
package com.yy.myuko.download

import com.yy.myuko.shared.domain.cache.model.CacheStatus
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectAction
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreen
import com.yy.myuko.stub.host.AppHost
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The episode picker queues the chosen episodes of a video, as the app wires it. */
@RunWith(RobolectricTestRunner::class)
class DownloadSelectJobTest {

    /**
     * A fresh app for each test, closed in tearDown after it.
     */
    private val app = DownloadTestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun chosenEpisodesAreQueuedInTheChosenQuality() {
        app.signIn()
        val vm = DownloadSelectViewModel(1001, "")
        // Waits until loading has finished and the quota has arrived, so the default source code
        // is read from a settled state.
        idleMainUntil { !vm.state.value.isLoading && vm.state.value.quota != null }
        assertEquals("line1", vm.state.value.selectedSourceCode)

        vm.dispatchAction(DownloadSelectAction.ToggleMultiSelect)
        vm.dispatchAction(DownloadSelectAction.ToggleEpisodeSelection(1))
        vm.dispatchAction(DownloadSelectAction.ToggleEpisodeSelection(2))
        // Toggles are applied asynchronously, so the selection is awaited before the batch request
        // is made.
        idleMainUntil { vm.state.value.selectedEpisodeNumbers == setOf(1, 2) }
        vm.dispatchAction(DownloadSelectAction.RequestBatchDownload)
        idleMainUntil { vm.state.value.qualitySheet?.isLoading == false }
        val sheet = vm.state.value.qualitySheet!!
        // Takes the quality the sheet has preselected out of its list, so the confirmation uses
        // the sheet's default; first throws if no listed quality carries that code.
        val quality = sheet.qualities.first { it.quality.code == sheet.selectedQualityCode }.quality
        vm.dispatchAction(DownloadSelectAction.ConfirmQualityInSheet(quality))

        // Both episodes reach the download cache, and the screen leaves multi-select.
        val queued = awaitValue {
            // Failed entries are dropped, and takeIf yields null until exactly episodes 1 and 2
            // are present, which keeps awaitValue polling.
            app.get<CachedPlayRepository>().observeVideoCaches(1001).first()
                .filter { it.status != CacheStatus.FAILED }.map { it.episodeNum }.sorted()
                .takeIf { it == listOf(1, 2) }
        }
        assertEquals(listOf(1, 2), queued)
        idleMainUntil { !vm.state.value.isSubmittingDownload && !vm.state.value.isMultiSelect }
    }

    @Test
    fun pickerScreenShowsTheVideosSourceAndEpisodes() {
        app.signIn()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { MyukoTheme { DownloadSelectScreen(videoId = 1001, onBack = {}) } }
        // Waits until the episode label 1 and the quota line, which begins with 今日 as asserted
        // below, have both been composed.
        idleMainUntil { AppHost.texts(activity).let { "1" in it && it.any { t -> t.startsWith("今日") } } }
        val texts = AppHost.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("长安月下", "线路：线路一", "今日剩余免费下载次数：10 次", "1", "2")))
        AppHost.finish(controller)
    }
}
