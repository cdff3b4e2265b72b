package com.yy.myuko.member

import com.yy.myuko.account.AccountApp
import com.yy.myuko.stub.server.MemberState
import com.yy.myuko.testing.runMainUntilValue

/** The app as its boot builds it on the stand-in server (see [AccountApp]), for the member area's tests. */
class MemberTestApp : AccountApp() {
    val app: AccountApp get() = this
    val member: MemberState get() = server.state.member

    /** Registers and signs in [email]; returns the server's user id. */
    fun signUp(email: String = "mia@gmail.com"): String = signUpAs(email)

    /** Runs the main looper until [probe] gives a value (5 s at most). */
    fun <T : Any> await(probe: () -> T?): T = runMainUntilValue(timeoutMs = 5_000, probe = probe)
}
