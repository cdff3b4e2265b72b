package com.yy.myuko.shared.playback

import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.runMainUntil

/** The app as its boot builds it on the stand-in server (see [StandInApp]), for the episode screen's tests. */
class PlaybackApp : StandInApp() {
    /** Runs the main looper until [probe] holds (5 s at most). */
    fun await(what: String, probe: () -> Boolean) = runMainUntil(what, 5_000, probe)

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@example.com"): String = signInAs(email)
}
