package com.yy.myuko.shared.playback

import android.app.Activity
import android.net.ConnectivityManager
import com.yy.myuko.shared.presentation.ad.AdApp
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.screenTexts
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun EpisodeViewModel.active() = state.value as? EpisodeState.Active

/**
 * The app as its boot builds it on the stand-in server (see [com.yy.myuko.testing.StandInApp]),
 * its ad start-up run to its end ([AdApp]), for the episode screen's tests.
 */
class PlaybackApp : AdApp() {
    /** Runs the main looper until [probe] holds (5 s at most). */
    fun await(what: String, probe: () -> Boolean) = runMainUntil(what, 5_000, probe)

    /** Takes the device's network down (no active network), as airplane mode does. */
    fun goOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@example.com"): String = signInAs(email)

    /**
     * Launches the app, closes its notice (and, with [offered], turns down the ad-free offer shown to a signed-in user
     * over the home screen next) and taps [title] on the home feed, which opens the episode screen.
     */
    fun openFromTheHomeFeed(title: String, offered: Boolean = false): Activity {
        val activity = launch()
        tap(activity, "我知道了")
        settle(activity)
        if (offered) {
            awaitShown(activity, "残忍拒绝")
            tap(activity, "残忍拒绝")
            settle(activity)
        }
        tap(activity, title)
        return activity
    }

    /**
     * Opens [videoId] as the screen does, in the app's root: Load; the interstitial plays, and an
     * ad-free offer that follows it is turned down with back; PlayClicked once the gate is open on
     * an idle selection.
     */
    fun open(videoId: String): EpisodeViewModel {
        showAppRoot()
        val vm = keep(EpisodeViewModel())
        vm(EpisodeAction.Load(videoId, null, null, null))
        await("the interstitial gate") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed()
            vm.active()?.let { it.interstitialReady && it.playback is PlaybackState.Idle && it.playback.selection != null } == true
        }
        vm(EpisodeAction.PlayClicked)
        return vm
    }
}

/** The player bar's clock (position), as shown. */
fun clock(activity: Activity): String = screenTexts(activity).first { it.matches(Regex("\\d\\d:\\d\\d")) }
