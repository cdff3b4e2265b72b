/*
 * Drives the episode screen through its drawn UI: each test opens 长安月下 from the home feed through
 * the app rule, waits with awaitShown for given texts, and acts by tapping labels or invoking
 * semantics actions. Expected values come from the server's state where possible, such as the
 * catalogue's episode names and the media requests it recorded. Clock checks poll with
 * AppHost.runUntil, because the player's time advances only while the host runs.
 */
package com.yy.myuko.shared.playback

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.screenNodes
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.tap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The episode screen from the app's start, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class EpisodeScreenTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun aVideoFromTheHomeFeedShowsItsTitleAndEpisodesAndPlaysTheServersStream() {
        val activity = app.openFromTheHomeFeed("长安月下")
        // Episode names come from the server's catalogue for video 1001's first player, so the
        // check follows whatever the server seeds.
        val episodes = app.server.state.catalog.video("1001")!!.players.first().episodes.map { it.episodeName }
        awaitShown(activity, "长安月下", "选集", *episodes.toTypedArray())
        // Playing: the bar's toggle offers to pause, and the clock runs on.
        awaitShown(activity, "暂停", "00:03")
        // The server records each media path it serves, so a request under /media/1001/ shows the
        // player fetched this video's stream.
        assertTrue(app.server.state.playback.mediaRequests.any { it.startsWith("/media/1001/") })
    }

    @Test
    fun theTotalTimeIsTheEpisodesLengthAndTheBarSeeksThere() {
        val activity = app.openFromTheHomeFeed("长安月下")
        // The server's episodes are 20 s long.
        awaitShown(activity, "暂停", "00:20")
        // Playing from the start (the player restores the position it starts at when it is ready).
        assertTrue(AppHost.runUntil(Duration.ofSeconds(5)) { clock(activity) != "00:00" })

        // The last node with a SetProgress action is taken as the player's seek bar.
        val bar = screenNodes(activity).last { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        bar.config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        // Half of 20 s is 10 s. 00:11 is also accepted, since the clock may tick once before it is
        // read. The screen's texts are the failure message.
        assertTrue(screenTexts(activity).toString(), AppHost.runUntil(Duration.ofSeconds(3)) { clock(activity) in setOf("00:10", "00:11") })
    }

    @Test
    fun theSystemBackLeavesTheEpisodeScreenForThePreviousOne() {
        val activity = app.openFromTheHomeFeed("长安月下")
        awaitShown(activity, "选集")
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back is done once the home tab's 首页 shows and 选集 is gone, within 10 s.
        assertTrue(AppHost.runUntil(Duration.ofSeconds(10)) { screenTexts(activity).let { "首页" in it && "选集" !in it } })
    }

    @Test
    fun theMoreSettingsPanelOpensTheSleepTimer() {
        val activity = app.openFromTheHomeFeed("长安月下")
        awaitShown(activity, "暂停")
        tap(activity, "更多")
        // 更多 opens a panel whose sleep-timer entry starts at 不开启.
        awaitShown(activity, "定时关闭", "不开启")
        tap(activity, "定时关闭")
        // 定时关闭 then lists its choices.
        awaitShown(activity, "播完本集", "播完本剧", "30 分钟")
    }

    @Test
    fun thePauseControlPausesThePlayerAndPlaysItAgain() {
        val activity = app.openFromTheHomeFeed("长安月下")
        // Waiting for 00:02 makes sure the clock is already running before the pause.
        awaitShown(activity, "暂停", "00:02")
        tap(activity, "暂停")
        awaitShown(activity, "播放")
        val stopped = clock(activity)
        AppHost.runUntil(Duration.ofSeconds(2)) { false }
        // Two seconds of running while paused must leave the clock unchanged.
        assertEquals(stopped, clock(activity))

        tap(activity, "播放")
        awaitShown(activity, "暂停")
        // After 播放, the clock must move on from the paused value within 5 s.
        assertTrue(AppHost.runUntil(Duration.ofSeconds(5)) { clock(activity) != stopped })
    }
}
