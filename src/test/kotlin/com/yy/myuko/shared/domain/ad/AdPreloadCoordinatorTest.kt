/*
 * Checks that the ad preload coordinator waits for the SDK to be ready before preloading, and that
 * later configs only clear and preload what changed. The fake port records each clear and preload
 * call as a line of text, with the placement list sorted so the assertions do not depend on the
 * order the coordinator passes. The calls must come in order: a config first, then onSdkReady,
 * then more configs.
 */
package com.yy.myuko.shared.domain.ad

import com.yy.myuko.shared.domain.ad.usecase.AdPreloadCoordinator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AdPreloadCoordinatorTest {
    private val calls = mutableListOf<String>()
    private val coordinator = AdPreloadCoordinator(object : AdPreloadPort {
        override suspend fun clear(list: List<String>) {
            // Sorting keeps the recorded text the same whatever order the coordinator builds its
            // list in.
            calls += "clear ${list.sorted()}"
        }

        override suspend fun preload(list: List<String>) {
            calls += "preload ${list.sorted()}"
        }
    })

    /**
     * Only the code, placement, portrait placement and shouldShow change between slots; the other
     * constructor arguments stay fixed for every slot.
     */
    private fun slot(code: String, placement: String, portrait: String = "", shouldShow: Boolean = true) =
        AdSlotConfig(code, placement, "app", 0, shouldShow, 3, true, portrait)

    @Test
    fun preloadsShownFullscreenPlacementsOnceReadyAndAppliesOnlyTheDifference() = runBlocking {
        coordinator.onConfigObserved(
            listOf(
                slot("home.interstitial", "a", portrait = "a-v"),
                // A placement shared with the reward slot is never preloaded.
                slot("player.pause", "r"),
                slot("task.reward", "r"),
                slot("player.preroll", "hidden", shouldShow = false),
                slot("home.banner", "banner"),
            ),
        )
        // A config observed before the SDK is ready causes no port call.
        assertEquals(emptyList<String>(), calls)

        coordinator.onSdkReady()
        // Only home.interstitial's two placements are preloaded here: "r" is shared with the
        // reward slot, "hidden" has shouldShow false, and the banner placement is left out.
        assertEquals(listOf("preload [a, a-v]"), calls)

        calls.clear()
        coordinator.onConfigObserved(listOf(slot("home.interstitial", "b", portrait = "a-v"), slot("splash", "s")))
        // Old set {a, a-v} and new set {b, a-v, s}: a is cleared, b and s are preloaded, and the
        // unchanged a-v gets no call.
        assertEquals(listOf("clear [a]", "preload [b, s]"), calls)

        calls.clear()
        coordinator.onConfigObserved(listOf(slot("splash", "s")))
        // A config holding only the splash slot is expected to cause neither a clear nor a
        // preload.
        assertEquals(emptyList<String>(), calls)
    }
}
