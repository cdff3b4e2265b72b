/*
 * Boots the app with its default or a forced ad backend and drives a reward session through the
 * AdClient facade. A forced backend is injected as an AdBackendSelector binding that always
 * returns it. SDK callbacks arrive on the main looper, so suspending facade calls run through
 * onMainLoop while Robolectric delivers them. Session events are gathered into a synchronized list
 * by a coroutine on the app's scope, and the test waits on that list.
 */
package com.yy.myuko.shared.data.advertising

import android.app.Activity
import com.yy.myuko.core.system.lifecycle.AppHostActivity
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdClientConfig
import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdFeature
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSessionState
import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.feature.advertising.ActivityHolder
import com.yy.myuko.testing.StandInApp
import com.yy.myuko.testing.StartedApps
import java.util.Collections
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An activity of the app that hosts ads. */
class AdHostTestActivity : Activity(), AppHostActivity

@RunWith(RobolectricTestRunner::class)
class AdBackendRoutingTest {
    /**
     * Starts the apps each test boots and tears them down afterwards. Boot keeps the latest one in
     * app, which scope and onMainLoop rely on.
     */
    @get:Rule
    val apps = StartedApps()
    private lateinit var app: StandInApp
    private val scope get() = app.scope

    /**
     * With a backend, an extra module overrides the selector to return it. With null, the app's
     * own selection applies.
     */
    private fun boot(backend: AdBackend? = null): Koin = apps.start(
        StandInApp(declarations = { backend?.let { chosen -> module { single<AdBackendSelector> { AdBackendSelector { chosen } } } } }),
    ).also { app = it }.koin

    /** Runs [block] off the main thread while the main looper delivers the SDK's callbacks. */
    private fun <T> onMainLoop(block: suspend () -> T): T = app.awaitMain(block = block)

    /**
     * The list is synchronized because the collector appends from the app scope while the test
     * thread reads it.
     */
    private fun eventsOf(session: FullscreenAdSession): MutableList<AdEvent> =
        Collections.synchronizedList(mutableListOf<AdEvent>()).also { events ->
            scope.launch { session.events.collect { events += it } }
            // Gives the collector time to subscribe before load is called, so early events such as
            // Loaded are not lost.
            Thread.sleep(50)
        }

    /**
     * Checks every 5 ms inside the main-loop runner, so SDK callbacks keep being delivered while
     * the test waits.
     */
    private fun awaitEvent(events: List<AdEvent>, test: (AdEvent) -> Boolean): AdEvent =
        onMainLoop { while (events.none(test)) kotlinx.coroutines.delay(5); events.first(test) }

    @Test
    fun aRegularInstallShowsRewardAdsThroughToBidInTheTrackedHostActivity() {
        val koin = boot()
        // With no override, a regular install selects ToBid.
        assertEquals(AdBackend.ToBid, koin.get<ProcessAdBackendSelection>().select().getOrThrow())
        val client = koin.get<AdClient>()
        assertTrue(client.capabilities.supports(AdType.Reward, AdFeature.Load))
        // Initialization waits on SDK callbacks and so runs on the main loop. getOrThrow fails the
        // test on an error.
        onMainLoop { client.initialize(AdClientConfig(appId = "app-1")) }.getOrThrow()

        // The SDK start registered host tracking: an AppHostActivity becomes the ad host.
        val controller = Robolectric.buildActivity(AdHostTestActivity::class.java).setup()
        // An activity implementing AppHostActivity, created after initialization, becomes the
        // current ad host.
        assertSame(controller.get(), ActivityHolder.current)

        val session = (client.createReward(RewardAdRequest("pl-task-reward", "u-1")) as AdResult.Success).value
        val events = eventsOf(session)
        assertEquals(AdResult.Success(Unit), session.load())
        awaitEvent(events) { it is AdEvent.Loaded }
        assertEquals(AdSessionState.Ready, session.state.value)
        assertEquals(AdResult.Success(Unit), session.show())
        awaitEvent(events) { it is AdEvent.Closed }
        // The full reward sequence in order; the reward is therefore the fourth event, as the next
        // check assumes.
        assertEquals(
            listOf(AdEvent.Loaded::class, AdEvent.PlayStarted::class, AdEvent.PlayEnded::class, AdEvent.RewardEarned::class, AdEvent.Closed::class),
            events.map { it::class },
        )
        assertTrue((events[3] as AdEvent.RewardEarned).reward.isRewarded)
        assertEquals(AdSessionState.Closed, session.state.value)
    }

    @Test
    fun honeyWithoutAHostAppFailsTheLoadAsBridgeUnavailable() {
        // Honey forced with no host app: the load call itself succeeds, and the failure arrives
        // later as an event.
        val client = boot(AdBackend.Honey).get<AdClient>()
        onMainLoop { client.initialize(AdClientConfig(appId = "app-1")) }.getOrThrow()

        val session = (client.createReward(RewardAdRequest("pl-task-reward", "u-1")) as AdResult.Success).value
        val events = eventsOf(session)
        assertEquals(AdResult.Success(Unit), session.load())
        val failed = awaitEvent(events) { it is AdEvent.LoadFailed } as AdEvent.LoadFailed
        // The load error's code names the missing bridge, and the session ends in Failed.
        assertEquals("BRIDGE_UNAVAILABLE", (failed.error as AdError.Load).code)
        assertTrue(session.state.value is AdSessionState.Failed)
    }
}
