package com.yy.myuko.shared.playback

import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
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
        app.setOnline(true)
        val activity = app.launch()
        tap(activity, "我知道了")
        settle(activity)
        tap(activity, "长安月下")
        val episodes = app.server.state.catalog.video("1001")!!.players.first().episodes.map { it.episodeName }
        awaitShown(activity, "长安月下", "选集", *episodes.toTypedArray())
        // Playing: the bar's toggle offers to pause, and the clock runs on.
        awaitShown(activity, "暂停", "00:03")
        assertTrue(app.server.state.playback.mediaRequests.any { it.startsWith("/media/1001/") })
    }
}
