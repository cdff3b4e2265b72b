/*
 * Tests the ad features on fully started AdApp instances whose start-up has finished initialising
 * ads. Each test starts its app through the StartedApps rule and then checks the start-up state, a
 * guest's rewarded ad, a signed-in user's reward claim or fullscreen preloading, reading the
 * results from the app's objects and from the server's ad state.
 */
package com.yy.myuko.shared.presentation.ad

import arrow.core.Either
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSessionState
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.shared.data.advertising.AdBackend
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.testing.StartedApps
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad area's jobs, each through the app's own wiring against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    @get:Rule
    val apps = StartedApps()

    /**
     * A backend given here replaces the default backend choice.
     */
    private fun start(backend: AdBackend? = null) = apps.start(AdApp(backend))

    @Test
    fun startUpInitialisesTheSdkWithTheServersAppAndSeedsTheSlots() {
        val app = start()
        val state = app.get<AdvertisingState>()
        // The SDK is initialised with the app id the server handed out.
        assertEquals(app.ads.appSdkId, state.appSdkId)
        assertTrue(state.shouldShow(AdSlot.TaskReward))
        // assertEquals is used instead of assertFalse; shouldShow is expected to be exactly false
        // for the banner slot.
        assertEquals(false, state.shouldShow(AdSlot.HomeBanner))
    }

    @Test
    fun aGuestWatchesATaskRewardAdAndItIsReportedAndRecorded() {
        val app = start()
        // A host activity must be showing for the rewarded-ad overlay to present the ad.
        app.showHost()
        val result = app.request(AdRequest(AdSlot.TaskReward, taskCode = "watch_ad"))

        // The request succeeds as GuestWatched because no one is signed in.
        val watched = (result as Either.Right).value as AdSuccess.GuestWatched
        assertTrue(watched.adToken!!.isNotEmpty())
        // The show counted against the guest's quota, and the SDK's events were reported.
        assertEquals(2, app.ads.remaining("guest", app.ads.slots.getValue("task.reward")))
        // The close event is reported asynchronously, so this waits for it before reading the full
        // set.
        app.awaitMain { while (app.ads.reportedEvents.none { it.endsWith(":close") }) kotlinx.coroutines.delay(10) }
        // Reported events have the form prefix:type; only the types are compared.
        val types = app.ads.reportedEvents.map { it.substringAfter(':') }.toSet()
        assertTrue(types.containsAll(listOf("load", "impression", "start", "complete", "reward_verify", "close")))
    }

    @Test
    fun aTaskRewardIsGrantedOnceTheServerSettlesThePendingClaim() {
        val app = start()
        app.logIn()
        app.showHost()
        // The runner's flow is collected to completion: it emits a pending claim, then a grant
        // once the server settles it.
        val outcomes = app.awaitMain { app.get<AdTaskRewardRunner>().run("watch_ad_coin", withLoadingToast = false).toList() }
        assertEquals(2, outcomes.size)
        assertTrue(outcomes[0] is AdTaskOutcome.Pending)
        assertTrue(outcomes[1] is AdTaskOutcome.Granted)
    }

    @Test
    fun fullscreenPlacementsArePreloadedOnceAHostActivityResumes() {
        val app = start()
        // setup() resumes the host activity, and that resume starts preloading.
        app.showHost()
        val client = app.get<AdClient>()
        val preloaded = (client.createReward(RewardAdRequest("pl-home-int", null)) as AdResult.Success).value
        val fresh = (client.createReward(RewardAdRequest("pl-task-reward", null)) as AdResult.Success).value
        // pl-home-int was preloaded and is already Ready, while pl-task-reward was not preloaded
        // and is only Created.
        assertEquals(AdSessionState.Ready, preloaded.state.value)
        assertEquals(AdSessionState.Created, fresh.state.value)
    }
}
