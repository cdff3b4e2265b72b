/*
 * Boots PlaybackApp, signs in, likes and favourites video 1001, and then reads its engagement
 * through GetVideoDetailEngagementUseCase, once signed in and once signed out. The use case is
 * fetched once and called on both sides of the sign-out, so its result follows the session at call
 * time. Each toggle is unwrapped with !!, so a failed toggle stops the test there and not at the
 * later comparison.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.engagement.usecase.GetVideoDetailEngagementUseCase
import com.yy.myuko.shared.domain.engagement.model.VideoEngagement
import com.yy.myuko.shared.domain.episode.usecase.ToggleLikeUseCase
import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.playback.PlaybackApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail page's engagement through the booted engagement group, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailEngagementTest {
    /**
     * One booted app per test instance, released in tearDown.
     */
    private val app = PlaybackApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun countsAreForEveryoneAndTheFlagsForTheSignedInUser() = runBlocking {
        val engagement = app.get<GetVideoDetailEngagementUseCase>()
        app.signIn("fan@example.com")
        app.get<ToggleLikeUseCase>()("1001").getOrNull()!!
        app.get<ToggleFavoriteUseCase>()("1001", currentIsFavorited = false).getOrNull()!!

        // Signed in, both the like and the favourite made above show as true, and the like count
        // is 1.
        assertEquals(
            listOf(VideoEngagement("1001", true, 1L, true, 0L, hasPublicCounts = true)),
            engagement(listOf("1001")).getOrNull(),
        )

        // Signed out, the favourite lookup is refused and nobody's like is reported: counts only.
        app.signOut()
        // Signed out, both flags fall to false while the count of 1 stays, since counts are
        // public.
        assertEquals(
            listOf(VideoEngagement("1001", false, 1L, false, 0L, hasPublicCounts = true)),
            engagement(listOf("1001")).getOrNull(),
        )
    }
}
