/*
 * Tests the episode screen's behaviour by calling EpisodeViewModel directly with EpisodeAction
 * values and polling its active state with app.await, since its updates arrive asynchronously. The
 * tests cover the VIP prompt, resuming where an episode was left, and picture-in-picture. The
 * picture-in-picture tests first make Robolectric's package manager report the feature, then check
 * both the view model's flags and the activity ActivityHolder holds.
 */
package com.yy.myuko.shared.playback

import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.compose.ui.geometry.Rect
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The episode screen's jobs through the view model it binds, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EpisodeViewModelTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun aMembersOnlyVideoEndsInTheVipPrompt() {
        app.signIn()
        val vm = app.open("1008")
        // The signed-in user is not a VIP, so opening 1008 ends in the VipRequired error state.
        app.await("the VIP prompt") { vm.active()?.playback is PlaybackState.Error.VipRequired }
        // Episode 1 is still selected.
        assertEquals(1, vm.active()!!.playback.selection!!.episodeNum)
        // No media request went out under /media/1008/, so the prompt comes before any stream is
        // fetched.
        assertTrue(app.server.state.playback.mediaRequests.none { it.startsWith("/media/1008/") })
    }

    @Test
    fun reopeningAnEpisodeResumesWhereItWasLeft() {
        app.signIn()
        val first = app.open("1001")
        app.await("playing") { first.active()?.playback is PlaybackState.Playing }
        // The first view model's player is kept so its position can be read after the screen is
        // left.
        val player = first.activePlayer.value
        // At least 3 s must have played, so a resume can be told apart from a fresh start.
        app.await("some of the episode played") { player.currentPositionMillis.value >= 3_000 }
        // Leaving the screen, as EpisodeScreen does: the screen goes inactive and lets go of the player.
        val key = first.activeEpisodeKeyForPlayerOrNull(player)
        first(EpisodeAction.ChangeScreenActive(false))
        first.onPlayerDisposed(key, player)
        // This is mediamp's PlaybackState, not the screen's class of the same name.
        app.await("paused") { player.playbackState.value != org.openani.mediamp.PlaybackState.PLAYING }
        val left = player.currentPositionMillis.value

        val again = app.open("1001")
        // Resumed means the continue-watching step completed and the new player is within 500 ms
        // of where the old one stopped; for example, left at 3_400 ms passes from 2_900 ms on.
        app.await("resumed") {
            val playing = again.active()?.playback as? PlaybackState.Playing
            playing?.continueWatchingResolution == ContinueWatchingResolution.Completed &&
                again.activePlayer.value.currentPositionMillis.value >= left - 500
        }
        // Resuming keeps episode 1 selected.
        assertEquals(1, again.active()!!.playback.selection!!.episodeNum)
    }

    /** Opens a video on a device that has picture-in-picture and waits for it to play, danmaku on. */
    private fun openPlayingWithPip(videoId: String): EpisodeViewModel {
        // Without this feature, isPipSupported would have nothing to report as supported.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val vm = app.open(videoId)
        // ?.let with == true treats a missing active state as not ready yet.
        app.await("playing, danmaku on") { vm.active()?.let { it.playback is PlaybackState.Playing && it.isDanmakuOn } == true }
        return vm
    }

    @Test
    fun pictureInPictureWhilePlayingShrinksTheScreensActivity() {
        val vm = openPlayingWithPip("1001")
        val activity = ActivityHolder.current!!
        assertTrue(vm.active()!!.isPipSupported)

        // Source bounds of 1080 by 608 with a 16:9 ratio.
        vm(EpisodeAction.EnterPip(true, Rect(0f, 0f, 1080f, 608f), PipAspectRatio(16, 9)))
        app.await("in picture-in-picture") { vm.active()!!.isInPictureInPictureMode }
        assertTrue(activity.isInPictureInPictureMode)
        // The view model switches danmaku off when it enters the small window.
        assertFalse("danmaku is off in the small window", vm.active()!!.isDanmakuOn)
    }

    @Test
    fun leavingPictureInPictureGivesBackTheDanmakuAndAutoEnterIsArmedOnlyOnTheNarrowScreen() {
        val vm = openPlayingWithPip("1001")
        // An empty rect and no ratio are enough to enter.
        vm(EpisodeAction.EnterPip(true, Rect.Zero, null))
        app.await("danmaku off in picture-in-picture") { vm.active()!!.let { it.isInPictureInPictureMode && !it.isDanmakuOn } }
        // The platform reports the window back to full size.
        ActivityHolder.current!!.onPictureInPictureModeChanged(false, Configuration())
        app.await("out of picture-in-picture, danmaku on again") {
            vm.active()!!.let { !it.isInPictureInPictureMode && it.isDanmakuOn }
        }

        val ratio = PipAspectRatio(16, 9)
        // On the narrow normal mode with a ratio, auto-enter is armed and the mode to restore on
        // exit is recorded.
        vm(EpisodeAction.SetAutoEnterPip(true, ratio, ScreenMode.NarrowNormal))
        app.await("auto-enter armed") { vm.active()!!.pip.autoEnterEnabled }
        assertEquals(ScreenMode.NarrowNormal, vm.active()!!.pip.screenModeToRestoreOnExit)
        vm(EpisodeAction.SetAutoEnterPip(true, null, ScreenMode.WideFull))
        // On WideFull with no ratio, the preference is kept but auto-enter stays disarmed.
        app.await("not on the wide screen") { vm.active()!!.pip.let { it.autoEnterPreferred && !it.autoEnterEnabled } }
        vm(EpisodeAction.SetAutoEnterPip(true, ratio, ScreenMode.NarrowNormal))
        app.await("armed again") { vm.active()!!.pip.autoEnterEnabled }
        // Leaving the screen disarms auto-enter again.
        vm(EpisodeAction.ChangeScreenActive(false))
        app.await("disarmed once the screen is left") { !vm.active()!!.pip.autoEnterEnabled }
    }
}
