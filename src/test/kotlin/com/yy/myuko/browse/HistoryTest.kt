package com.yy.myuko.browse

import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput
import com.yy.myuko.shared.presentation.screen.history.HistoryAction
import com.yy.myuko.shared.presentation.screen.history.HistoryEffect
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel
import com.yy.myuko.stub.server.BrowseState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch history through its view model: local plays merged with the cloud's, deleted by video. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @get:Rule
    val app = BrowseApp()

    /**
     * Saves a play through the repository as the player would. The at value is its time, which
     * sets the order the list shows, and the !! fails the test on an error result.
     */
    private fun play(videoId: String, title: String, episode: Int, at: Long) = runBlocking {
        app.get<PlayHistoryRepository>().saveHistory(
            SavePlayHistoryInput(videoId, title, "", "p1", episode, "第${episode}集", 60_000, 1_200_000, at),
        ).getOrNull()!!
    }

    @Test
    fun mergesLocalAndCloudPlaysAndDeletesTheSelectedVideoEverywhere() {
        val userId = app.signIn()
        val now = app.server.state.account.now()
        // Played on another device: only the cloud knows it.
        app.browse.historyOf(userId)["1008" to 3] = BrowseState.HistoryRecord(
            "1008", 3, "p1", 30_000, 1_200_000, now - 3_600_000, now - 3_600_000, "other", "ios", "1.0", false,
        )
        play("1001", "长安月下", 2, now - 600_000)
        play("1003", "剑来青云", 1, now)

        val vm = HistoryViewModel()
        val driver = Driver(vm.sideEffects)
        driver.until("the merged list") { !vm.state.value.isLoading && vm.state.value.historyItems.size == 3 }
        assertEquals(setOf("1001", "1003", "1008"), vm.state.value.historyItems.map { it.videoId }.toSet())
        // The time for 1008, now minus 3_600_000, is older than the time for 1001 (now minus
        // 600_000) and for 1003 (now), so last place means newest first.
        assertEquals("1008", vm.state.value.historyItems.last().videoId)

        vm.dispatchAction(HistoryAction.ToggleEditMode)
        vm.dispatchAction(HistoryAction.ToggleSelection("1001"))
        // With only 1001 selected, confirming removes that one video, and the message counts one
        // record.
        vm.dispatchAction(HistoryAction.ConfirmClearAll)
        driver.until("the delete") { HistoryEffect.ShowMessage("已删除 1 条记录") in driver.effects }
        assertEquals(listOf("1003", "1008"), vm.state.value.historyItems.map { it.videoId })
        // Server keys pair a video id with an episode, so every episode of 1001 must be gone.
        assertTrue(app.browse.historyOf(userId).keys.none { it.first == "1001" })
        driver.close()

        // Reopened, the list comes from the local store and the cloud again: the video stays gone.
        val reopened = HistoryViewModel()
        val again = Driver(reopened.sideEffects)
        again.until("the reload") { !reopened.state.value.isLoading && reopened.state.value.historyItems.size == 2 }
        assertEquals(listOf("1003", "1008"), reopened.state.value.historyItems.map { it.videoId })
        again.close()
    }

    @Test
    fun signedOutListsLocalPlaysOnlyAndAReplayBringsADeletedVideoBack() {
        val now = app.server.state.account.now()
        play("1002", "城市微光", 1, now - 60_000)
        play("1005", "好运来敲门", 4, now)

        val vm = HistoryViewModel()
        val driver = Driver(vm.sideEffects)
        driver.until("the local list") { !vm.state.value.isLoading && vm.state.value.historyItems.size == 2 }
        assertTrue(vm.state.value.isLocalMode)
        vm.dispatchAction(HistoryAction.ToggleSelection("1005"))
        vm.dispatchAction(HistoryAction.ConfirmClearAll)
        driver.until("the delete") { vm.state.value.historyItems.size == 1 }
        driver.close()

        // A new play of 1005 at now + 1_000, after the delete and with episode 5, is what makes
        // 1005 listed again.
        play("1005", "好运来敲门", 5, now + 1_000)
        val reopened = HistoryViewModel()
        val again = Driver(reopened.sideEffects)
        again.until("the reload") { !reopened.state.value.isLoading && reopened.state.value.historyItems.size == 2 }
        assertEquals(setOf("1002", "1005"), reopened.state.value.historyItems.map { it.videoId }.toSet())
        // Signed out, neither the plays nor the delete reach the server's histories.
        assertTrue(app.browse.histories.isEmpty())
        again.close()
    }
}
