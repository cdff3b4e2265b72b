/*
 * Checks message centre notices, likes, the followed-show feed and liking. Each test signs up a
 * user on the server state held by the MemberTestApp rule and seeds notices or subscriptions
 * straight into that state. It then checks what the screens or view models show, and that the
 * server's unread count reaches zero once the content has been shown. Screen steps tap by visible
 * text and read back the settled texts. View-model steps poll with await, because their loads
 * finish later on the main looper. The last test calls the interaction API directly.
 */
package com.yy.myuko.member

import com.yy.myuko.shared.data.interaction.api.InteractionApi
import com.yy.myuko.shared.domain.notification.model.NoticeSessionIds
import com.yy.myuko.shared.domain.notification.usecase.GetUnreadCountUseCase
import com.yy.myuko.shared.domain.subscription.usecase.ToggleSubscriptionUseCase
import com.yy.myuko.shared.presentation.screen.interaction.LikeEffect
import com.yy.myuko.shared.presentation.screen.interaction.LikeViewModel
import com.yy.myuko.shared.presentation.screen.main.me.MeViewModel
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionViewModel
import com.yy.myuko.stub.server.ACTION_LIKE
import com.yy.myuko.stub.server.ACTION_UNLIKE
import com.yy.myuko.stub.server.MemberState
import com.yy.myuko.testing.settle
import com.yy.myuko.testing.tap
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Message centre and system notices through the app's screens (and 我的's 消息 badge); likes, the subscription feed and liking through its view models. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {

    /**
     * A new rule instance per test gives each test its own app and server state. Every test signs
     * up first, because notices are filed under the returned user id and the app's calls act for
     * the signed-in user.
     */
    @get:Rule
    val t = MemberTestApp()

    /**
     * Resolved from the rule's container on each access. Called with a session id, it counts that
     * session's unread notices. Called with no argument, it gives the figure the feed test treats
     * as the home badge's count.
     */
    private val unread get() = t.get<GetUnreadCountUseCase>()

    @Test
    fun messageCentreShowsAnUnreadNoticeWhichOpeningMarksRead() {
        val userId = t.signUp()
        // A notice of a kind the app does not know is counted, but kept out of the system list.
        t.member.notify(userId, MemberState.SYSTEM, "promo.banner", buildJsonObject { put("title", "?") })
        // 我的's 消息 entry has its badge while a notice is unread.
        val me = t.keep(MeViewModel())
        // Waits until the view model has loaded the unread state before any screen opens, so the
        // badge is known to be set rather than racing the first load.
        t.await { me.state.value.takeIf { it.hasNewMessages } }

        val activity = t.launch()
        tap(activity, "我的")
        settle(activity)
        tap(activity, "消息")
        var texts = settle(activity)
        // The unread figure is checked as visible text. Its absence after returning is how the
        // test proves that opening the list marked the notices read.
        assertTrue(texts.toString(), texts.containsAll(listOf("消息中心", "回复我的", "收到的赞", "追剧更新", "系统通知", "2")))
        tap(activity, "系统通知")
        texts = settle(activity)
        // The known notice is listed, while the title of the unknown kind never reaches the list.
        assertTrue(texts.toString(), "欢迎来到 Myuko" in texts && "?" !in texts)
        // Marking read happens on the server after the list loads, so the count is polled until it
        // drops rather than read once.
        t.await { runBlocking { unread(NoticeSessionIds.SYSTEM) }.takeIf { it == 0 } }

        // Back on the message centre, which reads the sessions again: nothing is left unread.
        tap(activity, "返回")
        texts = settle(activity)
        assertTrue(texts.toString(), "消息中心" in texts && "2" !in texts)
        // The view model is refreshed by hand, as a screen resume would, before waiting for its
        // badge to clear.
        me.refreshOnResume()
        t.await { me.state.value.takeUnless { it.hasNewMessages } }
    }

    @Test
    fun likesListOpensTheCommentAndVideo() {
        val userId = t.signUp()
        // The payload has the fields the like list reads: actors, their total, the liked comment
        // and its video. Its ids are the ones the effects below must carry.
        t.member.notify(
            userId, MemberState.LIKE, "interaction.like",
            buildJsonObject {
                putJsonArray("actors") { add(buildJsonObject { put("id", "u9"); put("name", "阿澄"); put("isVip", true) }) }
                put("totalActors", 1)
                putJsonObject("myComment") { put("id", "c42"); put("text", "好看") }
                putJsonObject("video") { put("id", "1001"); put("title", "长安月下"); put("episodeLabel", "第3集") }
            },
        )
        val vm = t.keep(LikeViewModel())
        // Collected before the clicks so that neither effect is missed. The list grows as effects
        // arrive, which is why its size is awaited.
        val effects = t.effectsOf(vm)
        val notice = t.await { vm.state.value.messages.firstOrNull() }
        assertEquals("阿澄", notice.payload.actors.single().name)
        vm.onCommentClick(notice)
        vm.onVideoClick(notice)
        t.await { effects.takeIf { it.size == 2 } }
        // Opening the comment carries the video id then the comment id, while opening the video
        // carries only the video id.
        assertEquals(listOf(LikeEffect.OpenComment("1001", "c42"), LikeEffect.OpenVideo("1001")), effects)
        // Loading the like list marks the like session read, again checked by polling.
        t.await { runBlocking { unread(NoticeSessionIds.LIKE) }.takeIf { it == 0 } }
    }

    @Test
    fun followedDramasFillTheFeedWhichIsMarkedReadOnceShown() {
        t.signUp()
        val toggle = t.get<ToggleSubscriptionUseCase>()
        // An id absent from the catalog fails as a Left whose message is the server's own text.
        assertEquals("视频不存在", runBlocking { toggle(424242, true) }.leftOrNull()!!.message)
        assertTrue(runBlocking { toggle(1001, true) }.isRight())
        assertTrue(runBlocking { toggle(1002, true) }.isRight())
        // Following 1001 and 1002 and then unfollowing 1002 leaves one followed show, hence one
        // unread feed item below.
        assertTrue(runBlocking { toggle(1002, false) }.isRight())
        // The home badge counts the unread feed.
        assertEquals(1, runBlocking { unread() })

        val vm = t.keep(SubscriptionViewModel())
        // Skips the initial loading state and waits for the first finished load.
        val loaded = t.await { vm.state.value.takeIf { !it.isLoading } }
        val item = loaded.groups.single().items.single()
        assertEquals("1001", item.videoId)
        // The item reaches up to the latest episode the catalog records for that show.
        assertEquals(t.app.server.state.catalog.video("1001")!!.episodeCount, item.episodeTo)
        assertTrue(!loaded.hasMore)
        // Showing the first page marks the feed read on the server.
        t.await { runBlocking { unread() }.takeIf { it == 0 } }
    }

    @Test
    fun likingATargetIsPerUserAndCounted() = runBlocking {
        t.signUp()
        // Built on the container's HttpClient, bypassing the view models, so the server's like
        // rules are checked directly.
        val api = InteractionApi(t.get<HttpClient>())
        // The first like reports voteStatus 1.
        assertEquals(1, api.operate("c42", 1, ACTION_LIKE).getOrNull()!!.voteStatus)
        // The status query answers for every requested id, with false for one that was never
        // liked.
        assertEquals(mapOf("c42" to true, "c43" to false), api.getLikedStatus(listOf("c42", "c43"), 1).getOrNull()!!.statusMap)
        val unliked = api.operate("c42", 1, ACTION_UNLIKE).getOrNull()!!
        // Unliking returns both voteStatus and likeCount to zero, so the count held only this
        // user's like.
        assertEquals(0 to 0L, unliked.voteStatus to unliked.likeCount)
        // Any action code other than like or unlike comes back as a Left.
        assertTrue(api.operate("c42", 1, 9).isLeft())
    }
}
