package com.yy.myuko.download

import com.yy.myuko.stub.server.DownloadState
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.runMainUntil
import com.yy.myuko.testing.runMainUntilValue
import kotlinx.coroutines.runBlocking

/** The app as its boot builds it on the stand-in server (see [StandInApp]), for the download area's tests. */
class DownloadTestApp : StandInApp() {
    val download: DownloadState get() = server.state.download

    /** The id of the user signed in by [signIn]. */
    lateinit var userId: String
        private set

    fun signIn(email: String = "dl@example.com"): String = signInAs(email).also { userId = it }
}

/** Runs the main looper until [read] gives non-null, for at most [timeoutMs]. */
fun <T : Any> awaitValue(timeoutMs: Long = 20_000, read: suspend () -> T?): T =
    runMainUntilValue(timeoutMs = timeoutMs) { runBlocking { read() } }

/** Runs the main looper (where view models work) until [condition] holds, for at most [timeoutMs]. */
fun idleMainUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) = runMainUntil(timeoutMs = timeoutMs, condition = condition)
