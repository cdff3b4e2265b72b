/*
 * Checks the danmaku use cases end to end through the PlaybackApp rule, which hands them out with
 * app.get and runs the server they call. Every test reads its results back through
 * GetDanmakuListUseCase, mostly via contents, so a send, a deletion, a like, a block or a word
 * filter counts only once the list returns it. The first test must run its whole-list load before
 * stopping the server, because the later segment read depends on what that load kept. Tests that
 * act as a user call signIn before doing so.
 */
package com.yy.myuko.shared.playback

import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.model.DanmakuBlockedWordsMutation
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.model.DanmakuType
import com.yy.myuko.shared.domain.danmaku.model.SendDanmakuInput
import com.yy.myuko.shared.domain.danmaku.usecase.DeleteDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuListUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.LikeDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.ReportDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SendDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuConfigUseCase
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Danmaku: time-window loading, the offline snapshot, sending, deleting, liking, reporting, filters. */
@RunWith(RobolectricTestRunner::class)
class DanmakuTest {
    @get:Rule
    val app = PlaybackApp()
    /**
     * Episode 1 of video 1001 on line1; every call below uses it, apart from the copy for episode
     * 2.
     */
    private val key = EpisodeKey("1001", "line1", "第1集", 1)
    /**
     * A getter, so each use asks the rule's app for the use case again.
     */
    private val list get() = app.get<GetDanmakuListUseCase>()

    /**
     * Null bounds load the whole list instead of a time window. getOrThrow makes a failed load
     * fail the test instead of reading as empty.
     */
    private fun contents(startMs: Long? = null, endMs: Long? = null) =
        runBlocking { list(key, startMs, endMs).getOrThrow().map { it.content } }

    @Test
    fun segmentsLoadTheirOwnWindowAndTheWholeListFeedsTheOfflineSnapshot() {
        // Seeded at 1 s, 151 s, 301 s, …: a five-minute segment holds two of them.
        assertEquals(listOf("第1集 弹幕1", "第1集 弹幕2"), contents(0, 300_000))
        // 301 s and 451 s fall between 300_000 and 600_000 ms, so this window holds the third and
        // fourth seeded danmaku.
        assertEquals(listOf("第1集 弹幕3", "第1集 弹幕4"), contents(300_000, 600_000))
        // Six seeded danmaku, from 1 s to 751 s, so the whole list spans three five-minute
        // windows.
        assertEquals(6, contents().size)

        // With the server gone, segments come from the snapshot the whole-list load stored.
        app.server.stop()
        // The 600_000 to 900_000 window (601 s and 751 s) was never loaded while the server was
        // up, so these two can only come from the whole-list load above.
        assertEquals(listOf("第1集 弹幕5", "第1集 弹幕6"), contents(600_000, 900_000))
        val otherEpisode = runBlocking { list(key.copy(episodeNum = 2)) }
        // Nothing was ever loaded for episode 2, so with the server down the load fails instead of
        // returning an empty list.
        assertTrue(otherEpisode.isFailure)
    }

    @Test
    fun sendingNeedsAnAccountAndTheSenderCanDeleteIt() = runBlocking {
        val send = app.get<SendDanmakuUseCase>()
        // Padded text at 42 s, red, pinned to the top. While no one is signed in, this valid input
        // fails only on the account check.
        val input = SendDanmakuInput(key, "  前方高能  ", 42_000, "#FF0000", DanmakuType.Top)
        assertEquals(DanmakuError.UserNotLoggedIn, send(input).leftOrNull())
        // Still signed out, yet blank text yields EmptyContent, so the content checks come before
        // the account check.
        assertEquals(DanmakuError.EmptyContent, send(input.copy(text = "   ")).leftOrNull())
        // 51 characters against a limit of 50, which the error carries.
        assertEquals(DanmakuError.ContentTooLong(50), send(input.copy(text = "长".repeat(51))).leftOrNull())

        app.signIn()
        // The send returns the new danmaku's id. !! fails the test if it returned an error
        // instead.
        val id = send(input).getOrNull()!!
        // 42 s lies inside 0 to 60_000 ms, so the new danmaku is in this window. single also fails
        // on a missing or doubled id.
        val sent = list(key, 0, 60_000).getOrThrow().single { it.id == id }
        // The stored content is the trimmed text.
        assertEquals("前方高能", sent.content)
        assertEquals(DanmakuType.Top, sent.type)
        assertTrue(sent.isSelf)

        assertTrue(app.get<LikeDanmakuUseCase>()(id, isUnlike = false).isRight())
        // One like from the signed-in user gives a count of 1.
        assertEquals(1, list(key, 0, 60_000).getOrThrow().single { it.id == id }.likes)

        assertTrue(app.get<DeleteDanmakuUseCase>()(id).isRight())
        assertTrue(list(key, 0, 60_000).getOrThrow().none { it.id == id })
        // Someone else's danmaku cannot be deleted.
        val seeded = list(key, 0, 60_000).getOrThrow().first()
        // The first danmaku in 0 to 60 s is the seeded one at 1 s, which another user wrote, so
        // deleting it returns Left.
        assertTrue(app.get<DeleteDanmakuUseCase>()(seeded.id).isLeft())
    }

    @Test
    fun reportingWithBlockHidesTheAuthorAndBlockedWordsFilterTheList() = runBlocking {
        app.signIn()
        // The first of the whole list is the seeded danmaku at 1 s.
        val first = list(key).getOrThrow().first()
        val result = app.get<ReportDanmakuUseCase>()(first.id, "spam", "", blockAuthor = true).getOrNull()!!
        assertTrue(result.isBlockSucceeded)
        // The author (u-seed-0) wrote every other seeded danmaku.
        assertEquals(listOf("第1集 弹幕2", "第1集 弹幕4", "第1集 弹幕6"), contents())

        // The mutation returns the blocked-word list as it now stands.
        val words = app.get<UpdateDanmakuBlockedWordsUseCase>()(DanmakuBlockedWordsMutation.Add("弹幕4")).getOrNull()
        assertEquals(listOf("弹幕4"), words)
        // Words only apply once the filter is on.
        assertEquals(3, contents().size)
        app.get<UpdateDanmakuConfigUseCase>()(DanmakuConfigMutation.SetBlockedWordsEnabled(true))
        // With the filter on, 弹幕4 drops out and two remain.
        assertEquals(listOf("第1集 弹幕2", "第1集 弹幕6"), contents())
    }
}
