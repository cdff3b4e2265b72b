/*
 * Registers a user through the verify-code and registration use cases, then drives three feedback
 * view models in order. The form view model rejects an empty submit, then sends one feedback whose
 * source and error log reach app.account. The list view model pages that feedback together with 24
 * seeded ones. The detail view model opens the user's feedback and sends a reply. Each view model
 * is paired with a ViewModelDriver that collects its side effects, and every wait is a condition
 * on state or on collected effects rather than a fixed delay.
 */
package com.yy.myuko.account

import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.usecase.RegisterUserUseCase
import com.yy.myuko.shared.domain.auth.usecase.SendVerifyCodeUseCase
import com.yy.myuko.shared.domain.feedback.model.FeedbackSenderType
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackAction
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackEffect
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackViewModel
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailAction
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailSideEffect
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailViewModel
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListAction
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListViewModel
import com.yy.myuko.stub.server.AccountState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feedback submit, list and conversation screens' view models against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {

    @get:Rule
    val app = AccountApp()

    @Test
    fun feedbackIsSubmittedThenListedPagedAndAnswered() = runBlocking {
        // The !! turns a failed send into a NullPointerException, so the test stops here rather
        // than registering with no code.
        app.get<SendVerifyCodeUseCase>()("lee@gmail.com", CodeType.Register).getOrNull()!!
        // The code the server issued is read straight from app.account, since there is no inbox to
        // read it from.
        val code = app.account.lastCode("lee@gmail.com", 1)!!
        app.get<RegisterUserUseCase>()(RegisterInput("lee@gmail.com", code, "secret123", "secret123", null, null)).getOrNull()!!

        val form = FeedbackViewModel(source = "film_detail｜片名", clientErrorLog = "playback 403")
        val formDriver = ViewModelDriver(form.sideEffects)
        // The types load asynchronously; waiting for all five makes the types[3] lookup below
        // safe.
        formDriver.until("the types") { form.state.value.types.size == 5 }
        // Nothing to send yet.
        form.dispatchAction(FeedbackAction.Submit)
        // An empty submit yields a warning effect, and the single() check below shows it stores no
        // feedback.
        formDriver.until("the warning") { FeedbackEffect.ShowWarning("请填写反馈内容") in formDriver.effects }
        // The fourth type is the one the list later shows as "Bug反馈".
        form.dispatchAction(FeedbackAction.SelectType(form.state.value.types[3]))
        form.dispatchAction(FeedbackAction.UpdateContent("播放失败"))
        form.dispatchAction(FeedbackAction.Submit)
        formDriver.until("the success dialog") { form.state.value.showSuccessDialog }
        form.dispatchAction(FeedbackAction.DismissDialog)
        formDriver.until("the way back") { FeedbackEffect.NavigateBack in formDriver.effects }
        // single() also proves that the rejected submit stored nothing.
        val sent = app.account.feedback.values.single()
        assertEquals(listOf("film_detail｜片名", "playback 403"), listOf(sent.source, sent.clientErrorLog))
        // 25 feedbacks in all: the list pages by 20.
        val userId = app.account.findByEmail("lee@gmail.com")!!.id
        // 24 seeded plus the one submitted makes 25. Seed i is dated (i + 1) minutes before now,
        // so the user's just-sent feedback is the newest and comes first.
        repeat(24) { i ->
            app.account.feedback["f-extra-$i"] = AccountState.Feedback(
                "f-extra-$i", userId, 5, "第${i}条", app.account.now() - 60_000L * (i + 1), 0,
            )
        }

        val list = FeedbackListViewModel()
        val listDriver = ViewModelDriver(list.sideEffects)
        listDriver.until("the first page") { !list.state.value.isLoading }
        val first = list.state.value
        // The first page holds 20 of the 25.
        assertEquals(listOf(20, 25), listOf(first.items.size, first.total))
        val mine = first.items.first()
        assertEquals(listOf("Bug反馈", "播放失败"), listOf(mine.typeName, mine.content))
        // The user's own feedback already carries an unread reply, which the detail view below
        // shows to be from an admin.
        assertTrue(mine.hasUnreadReply)
        list.dispatchAction(FeedbackListAction.LoadMore)
        // LoadMore appends the remaining 5, for 20 + 5 = 25.
        listDriver.until("the second page") { list.state.value.items.size == 25 }
        // With all 25 loaded, no further page is offered.
        assertFalse(list.state.value.hasMore)

        val detail = FeedbackDetailViewModel(mine.id)
        val detailDriver = ViewModelDriver(detail.sideEffects)
        detailDriver.until("the conversation") { !detail.state.value.isLoading }
        assertEquals("播放失败", detail.state.value.originalFeedback!!.content)
        assertEquals(listOf(FeedbackSenderType.Admin), detail.state.value.replies.map { it.senderType })
        detail.dispatchAction(FeedbackDetailAction.SendReply("还是不行"))
        // ScrollToBottom is the detail view model's signal that the sent reply was added.
        detailDriver.until("the reply") { FeedbackDetailSideEffect.ScrollToBottom in detailDriver.effects }
        // Newest first, as the reversed chat list shows it.
        assertEquals(listOf("还是不行", FeedbackSenderType.User), detail.state.value.replies.first().let { listOf(it.content, it.senderType) })
    }
}
