/*
 * Exercises DanmakuHostState, which gives sent danmaku rows when tick runs and moves them left at
 * the configured speed. A fixed measure makes every item 40 px wide and 10 px tall, so one item
 * fills a row's height. Each test passes time to tick, reads rows through presentDanmaku and
 * positions through xOf, and checks them against that geometry. Pausing, pinning, removal and
 * repopulate are checked the same way.
 */
package com.yy.myuko.feature.danmaku.ui

import androidx.compose.runtime.mutableStateOf
import com.yy.myuko.feature.danmaku.api.DanmakuContent
import com.yy.myuko.feature.danmaku.api.DanmakuInfo
import com.yy.myuko.feature.danmaku.api.DanmakuLocation
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DanmakuHostStateTest {
    // 100 px wide, two 10 px rows, 100 dp/s at density 1 = 0.1 px per ms, 16 px gap.
    private val host = DanmakuHostState(mutableStateOf(DanmakuConfig(speed = 100f))).apply {
        setSize(100, 20, 1f, 10)
    }
    /**
     * Every item measures 40 by 10 regardless of its text, which keeps the row and gap arithmetic
     * fixed.
     */
    private val measure: (DanmakuPresentation) -> StyledDanmaku = { StyledDanmaku(it, 40, 10) }

    private fun danmaku(id: String, timeMillis: Long = 0L) = DanmakuPresentation(
        DanmakuInfo(id, DanmakuContent(timeMillis, 0xFFFFFF, id, DanmakuLocation.values().first()), isSelf = false),
    )

    private fun onScreen() = host.presentDanmaku.map { it.danmaku.presentation.id to it.trackIndex }

    @Test
    fun danmakuWaitForARowWithRoomAndLeaveOnTheLeft() {
        listOf("a", "b", "c").forEach { host.send(danmaku(it)) }
        host.tick(0, measure)
        // Two rows take a and b; c is left waiting because each row's last item still sits at the
        // right edge, with no 16 px gap behind it.
        assertEquals(listOf("a" to 0, "b" to 1), onScreen())
        // After 600 ms "a" has its tail at 100 - 60 + 40 = 80, past the gap: "c" enters row 0.
        host.tick(600, measure)
        assertEquals(listOf("a" to 0, "b" to 1, "c" to 0), onScreen())
        host.tick(1000, measure) // "a" and "b" are at -40: gone
        assertEquals(listOf("c" to 0), onScreen())
    }

    @Test
    fun pausedAndPinnedDanmakuStayWhereTheyAre() {
        host.send(danmaku("a"))
        host.send(danmaku("b"))
        host.tick(0, measure)
        host.paused = true
        host.tick(500, measure)
        // While paused, tick moves nothing, so both items stay at the right edge, x = 100.
        assertEquals(listOf(100f, 100f), host.presentDanmaku.map { host.xOf(it) })
        host.paused = false
        host.pinDanmaku(host.presentDanmaku.first().danmaku.presentation)
        host.tick(500, measure)
        // The unpaused tick of 500 moves b by 500 × 0.1 = 50 px, from 100 to 50, while the pinned
        // a stays at 100.
        assertEquals(listOf(100f, 50f), host.presentDanmaku.map { host.xOf(it) })
        host.removeDanmakuById("a")
        // Removing the pinned item also clears pinned.
        assertEquals(null, host.pinned)
        assertEquals(listOf("b" to 1), onScreen())
    }

    @Test
    fun repopulateStartsEachDanmakuAsFarAlongAsItsTimeAgo() = runBlocking {
        host.send(danmaku("old"))
        // repopulate is a suspend function, hence runBlocking. x is 500 ms older than the current
        // time of 10 000, so it starts 500 × 0.1 = 50 px along, at x = 50; y is current and starts
        // at 100.
        host.repopulate(listOf(danmaku("x", 9_500L), danmaku("y", 10_000L)), 10_000L)
        host.tick(0, measure)
        // The earlier "old" is gone: repopulate replaces what was sent before.
        assertEquals(listOf("x" to 0, "y" to 1), onScreen())
        assertEquals(listOf(50f, 100f), host.presentDanmaku.map { host.xOf(it) })
    }
}
