package com.yy.myuko.shared.playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.yy.myuko.shared.presentation.ad.AdApp
import com.yy.myuko.testing.runMainUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as its boot builds it on the stand-in server (see [com.yy.myuko.testing.StandInApp]),
 * its ad start-up run to its end ([AdApp]), for the episode screen's tests.
 */
class PlaybackApp : AdApp() {
    /** Runs the main looper until [probe] holds (5 s at most). */
    fun await(what: String, probe: () -> Boolean) = runMainUntil(what, 5_000, probe)

    /** Makes the device's active network report (or stop reporting) internet access. */
    fun setOnline(online: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@example.com"): String = signInAs(email)
}
