package com.yy.myuko.member

import com.yy.myuko.shared.domain.subscription.usecase.ToggleSubscriptionUseCase
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed of followed shows' updates, opened from the home header of the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = StartLauncher.SCREEN)
class SubscriptionTest {

    @get:Rule
    val t = MemberTestApp()

    @Test
    fun feedListsTheNewEpisodeOfAFollowedShowAndMarksItRead() {
        val userId = t.signUp()
        t.awaitMain { t.get<ToggleSubscriptionUseCase>()(1002, true) }.getOrNull()!!
        val latest = t.server.state.catalog.video("1002")!!.episodeCount
        val activity = t.launch()
        tap(activity, "订阅")
        val texts = settle(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("订阅追更", "今天", "城市微光", "更新至第${latest}集")))
        // The first page shown marks the feed read.
        assertTrue(t.member.inbox(userId).feed.single().read)
    }
}
