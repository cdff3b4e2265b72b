/*
 * Covers two sides of text bubbles through the member test app rule. The first test waits for the
 * boot prefetch of the catalogue, then stops the server and restarts the app to show that the
 * catalogue comes back from storage while a refresh fails. It then runs validate on a good skin
 * and a broken one. The second test calls pure functions: calculateTextBubbleGeometry sizes a
 * bubble from the text size, the insets, a minimum size and a maximum width. selectTextBubbleImage
 * picks which image to draw from the load states and the playback flags.
 */
package com.yy.myuko.member

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.yy.myuko.feature.textbubble.TextBubbleImageChoice
import com.yy.myuko.feature.textbubble.TextBubbleImageState
import com.yy.myuko.feature.textbubble.TextBubblePixelInsets
import com.yy.myuko.feature.textbubble.calculateTextBubbleGeometry
import com.yy.myuko.feature.textbubble.calculateTextMeasureWidth
import com.yy.myuko.feature.textbubble.model.TextBubbleAlignment
import com.yy.myuko.feature.textbubble.model.TextBubbleHoldFrame
import com.yy.myuko.feature.textbubble.model.TextBubbleValidationError
import com.yy.myuko.feature.textbubble.model.validate
import com.yy.myuko.feature.textbubble.selectTextBubbleImage
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bubble-skin catalogue the boot prefetches and keeps, and the text bubble's layout and image rules. */
@RunWith(RobolectricTestRunner::class)
class BubbleSkinTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun bootPrefetchesTheCatalogueAndTheNextStartReadsItFromDisk() {
        val repository = t.get<BubbleSkinCatalogRepository>()
        // t.await polls until findStyle returns non-null, that is, until the prefetched catalogue
        // contains pink.
        val pink = t.await { repository.catalog.value?.findStyle("pink") }
        assertEquals(t.app.server.baseUrl + "/static/bubble/pink/bubble.png", pink.staticImageUrl)
        assertEquals(emptyList<TextBubbleValidationError>(), pink.skin.validate())

        // Restarted with the server down: the stored catalogue is there at once.
        t.app.server.stop()
        // The server is stopped before the restart, so the catalogue found afterwards must come
        // from storage.
        t.app.restart()
        val cached = t.get<BubbleSkinCatalogRepository>()
        assertEquals("pink", cached.catalog.value?.findStyle("pink")?.styleId)
        // With no server to reach, the refresh returns Left.
        assertTrue(runBlocking { cached.refreshCatalog() }.isLeft())
        // Two faults at once, an unsupported schema version and a left slice of 60 px; validate
        // reports both, in that order.
        val broken = pink.skin.copy(schemaVersion = 2, nineSlice = pink.skin.nineSlice.copy(leftPx = 60))
        assertEquals(
            listOf(TextBubbleValidationError.UnsupportedSchemaVersion(2), TextBubbleValidationError.InvalidNineSlice),
            broken.validate(),
        )
    }

    @Test
    fun bubbleGrowsWithTextUpToItsWidthAndShowsTheRightImage() {
        val insets = TextBubblePixelInsets(24, 16, 24, 16)
        val none = TextBubblePixelInsets(0, 0, 0, 0)
        // Short text: the bubble hugs it; the nine-slice minimum still holds.
        val short = IntSize(10, 20).calculateTextBubbleGeometry(insets, none, IntSize(64, 40), 300, TextBubbleAlignment.Center, LayoutDirection.Ltr)
        // Width 10 + 24 + 24 = 58 is raised to the minimum of 64; height 20 + 16 + 16 = 52 already
        // exceeds the minimum of 40.
        assertEquals(IntSize(64, 52), short.size)
        // The 6 px added to reach 64 is split evenly under Center, so the text moves 3 px past the
        // 24 px inset.
        assertEquals(24 + 3, short.textOffset.x)
        // Long text wraps inside the maximum width.
        assertEquals(252, calculateTextMeasureWidth(900, 48, 300))
        val end = IntSize(252, 40).calculateTextBubbleGeometry(insets, none, IntSize(0, 0), 300, TextBubbleAlignment.End, LayoutDirection.Rtl)
        // 252 + 48 = 300 wide and 40 + 32 = 72 high; with a zero minimum, nothing is raised.
        assertEquals(IntSize(300, 72), end.size)

        fun choose(static: TextBubbleImageState, animated: TextBubbleImageState, enabled: Boolean, finished: Boolean, hold: TextBubbleHoldFrame) =
            selectTextBubbleImage(static, animated, enabled, finished, hold, hasPlaybackError = false)
        val valid = TextBubbleImageState.Valid
        // Animation is enabled and not yet finished, so the animated image plays.
        assertEquals(TextBubbleImageChoice.Animated, choose(valid, valid, true, false, TextBubbleHoldFrame.Static))
        assertEquals(TextBubbleImageChoice.Static, choose(valid, valid, true, true, TextBubbleHoldFrame.Static))
        // Once playback has finished, the hold frame decides: Static holds the static image, and
        // First holds the animation's first frame.
        assertEquals(TextBubbleImageChoice.AnimatedFirstFrame, choose(valid, valid, true, true, TextBubbleHoldFrame.First))
        // An invalid static image and an animated image still loading lead to the fallback.
        assertEquals(TextBubbleImageChoice.Fallback, choose(TextBubbleImageState.Invalid, TextBubbleImageState.Loading, true, false, TextBubbleHoldFrame.Last))
    }
}
