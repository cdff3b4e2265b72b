/*
 * Exercises the ad server's rules through the app's AdRepository, against in-memory ad state that
 * the tests edit directly (slot limits and a clock offset). Signatures and slot lists report
 * per-viewer daily quota. A config call issues a nonce that a reward claim must spend on the same
 * slot. A task reward stays pending until reported events settle it, and AdRewardBus polls its
 * status and emits one outcome. The settle and poll helpers fix the order: claim, report events,
 * then start polling with a collector already waiting.
 */
package com.yy.myuko.shared.data.ad

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.ad.AdEventType
import com.yy.myuko.shared.domain.ad.AdRepository
import com.yy.myuko.shared.domain.ad.AdRewardBus
import com.yy.myuko.shared.domain.ad.AdRewardEvent
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.testing.StandInApp
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad endpoints' rules as the app's repository meets them: quota, nonces, claims, settlement. */
@RunWith(RobolectricTestRunner::class)
class AdServerRulesTest {
    @get:Rule
    val app = StandInApp()
    private val server get() = app.server
    /**
     * Captured when the test instance is built. Assigning to its fields changes what the server
     * answers for the rest of the test.
     */
    private val ads = server.state.ads
    private val koin get() = app.koin
    private val repo = koin.get<AdRepository>()

    /**
     * Only the task-reward tests sign in. The others run as the guest viewer, which is why splash
     * quota is looked up under "guest".
     */
    private fun logIn() = app.signInAs("ad@gmail.com")

    /**
     * Each call asks for the slot's config and takes the fresh nonce it issues; claims below must
     * spend it.
     */
    private fun nonce(slot: AdSlot) = runBlocking { repo.getConfig(slot.code, null, false).getOrNull()!!.nonce }

    /**
     * Meant only for failures: a Right, or a Left that is not an HTTP error, throws
     * ClassCastException and fails the test.
     */
    private fun <T> Either<DomainError, T>.httpCode() = ((this as Either.Left).value as DomainError.Network.Http).code

    @Test
    fun eachRecordedShowSpendsTheViewersDailyQuotaUntilTheSlotStopsShowing(): Unit = runBlocking {
        // With a limit of 1, the first signature still reports one show left. The recorded claim
        // spends it, so the next signature and the slot list both report shouldShow false.
        ads.slots.getValue("home.interstitial").dailyLimit = 1
        val first = repo.getSignature(AdSlot.HomeInterstitial.code, null, "s").getOrNull()!!
        assertEquals(1, first.remainingToday)
        assertEquals("recorded", repo.claimReward(nonce(AdSlot.HomeInterstitial), AdSlot.HomeInterstitial.code).getOrNull()!!.status)

        val second = repo.getSignature(AdSlot.HomeInterstitial.code, null, "s").getOrNull()!!
        assertTrue(second.quotaExhausted)
        assertEquals(false, second.shouldShow)
        assertEquals(false, repo.getSlots(null).getOrNull()!!.first { it.code == "home.interstitial" }.shouldShow)
        // Banner slots never show, and their config is off.
        assertEquals(false, repo.getSignature(AdSlot.HomeBanner.code, null, "s").getOrNull()!!.shouldShow)
        assertEquals(false, repo.getConfig(AdSlot.HomeBanner.code, null, false).getOrNull()!!.enable)
    }

    @Test
    fun aClaimSpendsItsOwnSlotsNonceOnceAndRepeatsItsFirstAnswer(): Unit = runBlocking {
        // An unknown nonce is refused with code 4004, and a real nonce claimed on another slot is
        // refused with 4003.
        assertEquals(4004, repo.claimReward("n-unknown", AdSlot.Splash.code).httpCode())
        val nonce = nonce(AdSlot.Splash)
        assertEquals(4003, repo.claimReward(nonce, AdSlot.PlayerPause.code).httpCode())
        val claimed = repo.claimReward(nonce, AdSlot.Splash.code).getOrNull()!!
        // Claiming the same nonce again on its own slot returns the first answer's token instead
        // of failing or spending more quota.
        assertEquals(claimed.adToken, repo.claimReward(nonce, AdSlot.Splash.code).getOrNull()!!.adToken)
        // One accepted splash claim leaves the guest one show below the slot's daily limit.
        assertEquals(ads.slots.getValue("splash").dailyLimit - 1, ads.remaining("guest", ads.slots.getValue("splash")))
    }

    /** Claims a task reward as the signed-in user, reports [events] for it and polls its status. */
    private fun settle(vararg events: AdEventType, bus: AdRewardBus = AdRewardBus(repo, 20, 3_000)): AdRewardEvent = runBlocking {
        // A new nonce per call makes every settle a separate reward.
        val nonce = nonce(AdSlot.TaskReward)
        // A task-reward claim with a task key starts out pending rather than recorded.
        assertEquals("pending", repo.claimReward(nonce, AdSlot.TaskReward.code, "watch_ad").getOrNull()!!.status)
        // All events are reported before polling begins, so the first status the bus sees already
        // reflects them.
        events.forEach { repo.reportEvent(it, "sig", nonce, AdSlot.TaskReward.code, 0, null, "") }
        bus.poll(nonce)
    }

    /** Starts polling [nonce]'s task reward and waits for the outcome the bus emits. */
    private suspend fun AdRewardBus.poll(nonce: String): AdRewardEvent = withTimeout(5_000) {
        // The collector is started and given a turn through yield before polling begins, so the
        // single outcome cannot be emitted unseen. The 5 s timeout bounds a bus that never emits.
        val outcome = async { events.first() }
        yield()
        startPolling(AdSlot.TaskReward, nonce)
        outcome.await()
    }

    @Test
    fun aPendingRewardIsGrantedOnlyOnceTheAdsRewardWasVerified() {
        logIn()
        // Start, reward verification and close together grant the reward. The cast fails the test
        // on any other outcome.
        val granted = settle(AdEventType.Start, AdEventType.RewardVerify, AdEventType.Close) as AdRewardEvent.RewardSettled
        assertEquals(100L, granted.amount)
        // After this one grant, the signed-in user has 2 task-reward shows left today.
        assertEquals(2, ads.remaining(server.state.account.findByEmail("ad@gmail.com")!!.id, ads.slots.getValue("task.reward")))

        // Closed without a reward: rejected once the verification had time to arrive.
        val unrewarded = AdRewardBus(repo, 20, 3_000)
        val rejected = runBlocking {
            val nonce = nonce(AdSlot.TaskReward)
            repo.claimReward(nonce, AdSlot.TaskReward.code, "watch_ad")
            repo.reportEvent(AdEventType.Close, "sig", nonce, AdSlot.TaskReward.code, 0, null, "")
            // Moving the server clock forward by 3_000 ms, the same figure this bus was built
            // with, lets the verification window pass without the test waiting for it.
            ads.clockOffsetMs = 3_000
            unrewarded.poll(nonce)
        }
        assertTrue(rejected is AdRewardEvent.RewardRejected)
    }

    @Test
    fun anUnverifiedRewardTimesOutOnTheClientAndExpiresOnTheServer() {
        logIn()
        // With only a start event and a bus built with 300 rather than 3_000, the client gives up
        // before any verification and emits RewardTimeout.
        assertTrue(settle(AdEventType.Start, bus = AdRewardBus(repo, 20, 300)) is AdRewardEvent.RewardTimeout)
        // 11 s later on the server clock, polling even a nonce that was never issued comes back
        // rejected with the timeout reason.
        ads.clockOffsetMs = 11_000
        val expired = AdRewardBus(repo, 20, 3_000)
        val outcome = runBlocking { expired.poll("any") }
        assertEquals("奖励确认超时", (outcome as AdRewardEvent.RewardRejected).reason)
    }
}
