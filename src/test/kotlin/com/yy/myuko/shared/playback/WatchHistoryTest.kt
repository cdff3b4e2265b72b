/*
 * Tests, through the real launched UI, what watching does to the watch history and the favourites
 * list. Each test signs in, opens a title from the home feed, lets it play until a given clock,
 * pauses, goes back home and then reads the profile tab's lists as screen text. The first test
 * also reopens the title from the history and checks that playback resumes near the paused clock.
 */
package com.yy.myuko.shared.playback

import android.app.Activity
import androidx.activity.ComponentActivity
import com.yy.myuko.stub.host.AppHost
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The watch history and the favourites' progress after watching, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class WatchHistoryTest {
    @get:Rule
    val app = PlaybackApp()

    /** Plays the open episode until its clock shows [until], pauses it there and leaves the screen; returns the clock. */
    private fun watchAndLeave(activity: Activity, until: String): String {
        // Waits for both the pause button and the target clock, so the pause happens at about that
        // position.
        awaitShown(activity, "暂停", until)
        tap(activity, "暂停")
        awaitShown(activity, "播放")
        // The clock is read after the pause shows, so it no longer moves.
        val stopped = clock(activity)
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Going back must reach the home screen and leave the episode screen within 10 s; the
        // absence of 选集 marks the episode screen as gone.
        assertTrue(AppHost.runUntil(Duration.ofSeconds(10)) { screenTexts(activity).let { "首页" in it && "选集" !in it } })
        return stopped
    }

    @Test
    fun aWatchedEpisodeIsListedAtItsPositionAndOpensThere() {
        app.signIn()
        // offered is true because a signed-in user is shown the ad-free offer over home.
        val activity = app.openFromTheHomeFeed("长安月下", offered = true)
        awaitShown(activity, "暂停", "第2集")
        tap(activity, "第2集")
        val stopped = watchAndLeave(activity, "00:06")

        tap(activity, "我的")
        var texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("观看历史", "长安月下", "第2集")))
        tap(activity, "观看历史")
        texts = settle(activity)
        // The history row must name episode 2 and the exact clock read when pausing.
        assertTrue(texts.toString(), "长安月下" in texts && "观看至第 2集 $stopped" in texts)

        tap(activity, "长安月下")
        awaitShown(activity, "选集")
        // It resumes where it was left, on 第2集.
        val resumed = listOf(0, 1, 2).map { "00:%02d".format(stopped.takeLast(2).toInt() + it) }
        assertTrue(screenTexts(activity).toString(), AppHost.runUntil(Duration.ofSeconds(5)) { clock(activity) in resumed })
    }

    @Test
    fun aWatchedFavouriteShowsItsProgress() {
        app.signIn()
        val activity = app.openFromTheHomeFeed("长安月下", offered = true)
        awaitShown(activity, "收藏")
        // Favouriting before watching is what lets the favourites list show progress.
        tap(activity, "收藏")
        watchAndLeave(activity, "00:03")

        tap(activity, "我的")
        settle(activity)
        tap(activity, "我的收藏")
        val texts = settle(activity)
        // The favourite shows the episode reached and not the never-watched label.
        assertTrue(texts.toString(), "长安月下" in texts && "看到第1集" in texts && "尚未观看" !in texts)
    }
}
