package com.yy.myuko.feature.videoplayer.ui

import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the progress bar and the swipe over the player decide where a seek goes. */
class SeekTargetTest {
    @Test
    fun releasingTheBarSeeksToItsShareOfTheDurationAndHoldsThereUntilTheSeekSettles() {
        var position = 10_000L
        val previews = mutableListOf<Long>()
        val commits = mutableListOf<ProgressSeekCommit>()
        val slider = PlayerProgressSliderState({ position }, { 60_000L }, { previews += it }, { commits += it })

        slider.previewPositionRatio(0.25f)
        // A drag first cancels a long-press fast skip with the dragged position.
        assertEquals(listOf(15_000L), previews)
        assertEquals(15_000L, slider.displayPositionMillis)

        slider.previewPositionRatio(1.4f) // past the end: the end of the video
        slider.finishPreview()
        assertEquals(listOf(60_000L), commits.map { it.positionMillis })
        // The player still reports the old position, but the bar shows the target.
        assertEquals(60_000L, slider.displayPositionMillis)
        assertEquals(1f, slider.displayPositionRatio)

        position = 59_500L
        commits.single().settle()
        assertEquals(59_500L, slider.displayPositionMillis)

        slider.finishPreview() // nothing dragged: no seek
        assertEquals(1, commits.size)
    }

    @Test
    fun aSwipeSeeksWholeSecondsInProportionToTheScreenWidth() {
        val seeks = mutableListOf<Int>()
        val seeker = SwipeSeekerState(screenWidthPx = 1_000) { seeks += it }

        seeker.onSwipeStarted()
        seeker.onSwipeOffset(300f)
        seeker.onSwipeOffset(200f) // half the width in all
        assertEquals(SwipeSeekerState.SECONDS_PER_SCREEN_WIDTH / 2, seeker.deltaSeconds)
        seeker.onSwipeStopped()
        assertEquals(listOf(45), seeks)

        seeker.onSwipeStarted()
        seeker.onSwipeOffset(-111f)
        seeker.onSwipeStopped()
        assertEquals(listOf(45, -10), seeks)

        // A swipe too short for a second, and a cancelled one, seek nothing.
        seeker.onSwipeStarted()
        seeker.onSwipeOffset(4f)
        seeker.onSwipeStopped()
        seeker.onSwipeStarted()
        seeker.onSwipeOffset(500f)
        seeker.onSwipeCancelled()
        assertEquals(listOf(45, -10), seeks)
        assertTrue(!seeker.isSeeking)
    }
}
