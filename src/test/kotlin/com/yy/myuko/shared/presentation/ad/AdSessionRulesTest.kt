/*
 * Starts an AdApp through the StartedApps rule and sends ad requests through it, checking the
 * Either that each request returns. The quota test lowers one slot's daily limit to one before the
 * host is shown. The load-failure test logs in first, so the reward slot belongs to a user. It
 * then waits on the main thread for an error event before it reads that user's remaining count,
 * because the report arrives after the request has already returned.
 */
package com.yy.myuko.shared.presentation.ad

import arrow.core.Either
import com.yy.myuko.shared.data.advertising.AdBackend
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.testing.StartedApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gates and outcomes of one ad session, through the overlay as the screens use it. */
@RunWith(RobolectricTestRunner::class)
class AdSessionRulesTest {
    /**
     * The rule holds every app that start launches, so each test method gets its own app.
     */
    @get:Rule
    val apps = StartedApps()

    private fun start(backend: AdBackend? = null) = apps.start(AdApp(backend))

    @Test
    fun aSlotShowsUntilItsDailyQuotaIsSpentAndADisabledSlotNever() {
        val app = start()
        // The limit is set before showHost and the first request, so a quota of one allows exactly
        // one Recorded result and then refuses.
        app.ads.slots.getValue("home.interstitial").dailyLimit = 1
        app.showHost()
        assertTrue((app.request(AdRequest(AdSlot.HomeInterstitial)) as Either.Right).value is AdSuccess.Recorded)
        assertEquals(Either.Left(AdError.QuotaExhausted), app.request(AdRequest(AdSlot.HomeInterstitial)))
        // The banner slot gets NotEnabled with no setup in this test, so the refusal comes from
        // the slot's own configuration and not from the quota.
        assertEquals(Either.Left(AdError.NotEnabled), app.request(AdRequest(AdSlot.HomeBanner)))
    }

    @Test
    fun anAdThatFailsToLoadIsReportedAndItsRewardNeverGranted() {
        val app = start(AdBackend.Honey)
        app.logIn()
        app.showHost()
        val result = app.request(AdRequest(AdSlot.TaskReward, taskCode = "watch_ad"))

        assertTrue((result as Either.Left).value is AdError.LoadFailed)
        val user = app.server.state.account.findByEmail("ad@gmail.com")!!.id
        // Polls every 10 ms on the main thread until some reported event ends in ":error", so the
        // quota read below happens after the failure has been handled.
        app.awaitMain { while (app.ads.reportedEvents.none { it.endsWith(":error") }) kotlinx.coroutines.delay(10) }
        // Three remain for this user, so the failed load spent nothing from the task.reward quota.
        assertEquals(3, app.ads.remaining(user, app.ads.slots.getValue("task.reward")))
    }
}
