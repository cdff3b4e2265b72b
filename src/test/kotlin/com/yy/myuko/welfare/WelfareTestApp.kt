package com.yy.myuko.welfare

import com.yy.myuko.member.MemberTestApp
import com.yy.myuko.stub.server.AdState
import com.yy.myuko.stub.server.WelfareServerState
import org.junit.rules.TestRule

/**
 * The app as its boot builds it on the stand-in server (see [MemberTestApp]), with the welfare
 * area's server state and an ad watched to the end as the ad area's server records it.
 */
class WelfareTestApp(val t: MemberTestApp = MemberTestApp()) : TestRule by t {
    val welfare: WelfareServerState get() = t.app.server.state.welfare
    private val ads: AdState get() = t.app.server.state.ads

    inline fun <reified T : Any> get(): T = t.get()

    fun signUp(email: String = "wen@gmail.com"): String = t.signUp(email)

    fun coins(userId: String): Long = t.member.wallet(userId).coins

    /** The nonce of a rewarded-ad session [userId] watched to the end for [taskCode]. */
    fun watchedAd(userId: String, taskCode: String): String {
        val slot = ads.slots.getValue("task.reward")
        val session = ads.issueNonce(userId, slot)
        ads.claim(session, taskCode)
        ads.recordEvent(session.nonce, null, AdState.REWARD_VERIFY)
        ads.settleLatest(userId, slot)
        return session.nonce
    }

    /** Moves the server's welfare clock [days] business days on. */
    fun nextDay(days: Int = 1) {
        welfare.clockOffsetMs += days * WelfareServerState.DAY_MS
    }

    fun close() = t.close()
}
