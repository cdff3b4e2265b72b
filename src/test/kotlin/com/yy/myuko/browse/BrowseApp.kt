package com.yy.myuko.browse

import com.yy.myuko.stub.server.BrowseState
import com.yy.myuko.testing.EffectDriver
import com.yy.myuko.testing.StandInApp

/** The app as its boot builds it on the stand-in server (see [StandInApp]), for the browse area's tests. */
class BrowseApp : StandInApp() {
    val browse: BrowseState get() = server.state.browse

    /** Signs [email] in through the app's login; returns the server's user id. */
    fun signIn(email: String = "viewer@gmail.com"): String = signInAs(email)
}

/** Collects a view model's effects and runs the main looper until a condition holds. */
typealias Driver<E> = EffectDriver<E>
