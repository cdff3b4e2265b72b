package com.yy.myuko.shared.playback

import com.yy.myuko.shared.data.engagement.di.engagementDataModule
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.runMainUntil

/**
 * The app as its boot builds it on the stand-in server (see [StandInApp]), for the episode
 * screen's tests, with the engagement data module that the boot's engagement group (not listed
 * yet) would add.
 */
class PlaybackApp : StandInApp(modules = listOf(engagementDataModule)) {
    /** Runs the main looper until [probe] holds (5 s at most). */
    fun await(what: String, probe: () -> Boolean) = runMainUntil(what, 5_000, probe)

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@example.com"): String = signInAs(email)
}
