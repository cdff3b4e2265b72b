/*
 * Tests the review tab in two ways: by sending ReviewAction values straight to ReviewViewModel and
 * reading its state and effects, and by rendering ReviewPage in the app root and tapping its
 * labels. Signing in a different email before creating the view model decides whose reviews count
 * as someone else's. Each step dispatches an action and then waits on the state, because the view
 * model's work finishes asynchronously on the main looper.
 */
package com.yy.myuko.shared.playback

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.usecase.SubmitVideoReviewUseCase
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewEffect
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPage
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewViewModel
import com.yy.myuko.testing.screenNodes
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The episode screen's review tab through [ReviewViewModel]: list, write, like, delete, report;
 * then writing and liking through [ReviewPage] bound to the view model as the screen binds it.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewScreenTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun writeLikeDeleteAndReportAReview() {
        val bob = app.signIn("bob@example.com")
        // bob's review is posted through the use case before the view model exists; runBlocking is
        // needed because the use case suspends, and getOrNull()!! fails the test if posting fails.
        runBlocking { app.get<SubmitVideoReviewUseCase>()("1002", ReviewRating.Good, "不错").getOrNull()!! }
        // From here alice is signed in, so bob's review belongs to another user.
        app.signIn("alice@example.com")
        val vm = app.keep(ReviewViewModel())
        val effects = app.effectsOf(vm)
        fun state() = vm.state.value

        vm.dispatchAction(ReviewAction.Init("1002"))
        // Waits for loading to finish with bob's single review listed.
        app.await("list") { !state().isLoading && state().reviews.size == 1 }
        assertEquals(1, state().summary.ratingCount)

        // Tapping a star opens the editor with that rating; the text is optional.
        vm.dispatchAction(ReviewAction.OpenEditor(ReviewRating.Excellent))
        vm.dispatchAction(ReviewAction.ChangeContent("神作"))
        vm.dispatchAction(ReviewAction.Submit)
        app.await("submit") { state().ownReview?.content == "神作" && !state().isLoading && !state().isEditorVisible }
        assertEquals(ReviewRating.Excellent, state().ownReview!!.rating)
        // Two ratings: bob's and alice's new one.
        assertEquals(2, state().summary.ratingCount)
        // alice's own review comes first, ahead of bob's.
        assertEquals(listOf("神作", "不错"), state().reviews.map { it.content })
        assertTrue(ReviewEffect.ShowMessage("评分已发布") in effects)

        val bobs = state().reviews.single { it.authorId == bob }
        vm.dispatchAction(ReviewAction.ToggleLike(bobs.id))
        // Liking bob's review both marks it liked and raises its count from 0 to 1.
        app.await("like") { state().reviews.single { it.id == bobs.id }.let { it.isLiked && it.likeCount == 1L } }

        vm.dispatchAction(ReviewAction.Delete(state().ownReview!!.id))
        // Deleting alice's review brings the rating count back to 1.
        app.await("delete") { state().ownReview == null && !state().isLoading && state().summary.ratingCount == 1 }

        // Reporting with a block hides the author's reviews.
        vm.dispatchAction(ReviewAction.ShowReport(bobs.id))
        vm.dispatchAction(ReviewAction.UpdateReportReason(ReportReason.Spam))
        vm.dispatchAction(ReviewAction.UpdateReportBlockUser(true))
        vm.dispatchAction(ReviewAction.SubmitReport)
        // Only bob's review was left, so blocking him empties the list; the report dialog then
        // closes, which clears reportReviewId.
        app.await("report") { state().reviews.isEmpty() && !state().isSubmittingReport }
        assertNull(state().reportReviewId)
    }

    @Test
    fun submittingNeedsARatingAndAnAccount() {
        // No sign-in here, so the view model starts signed out.
        val vm = app.keep(ReviewViewModel())
        val effects = app.effectsOf(vm)
        vm.dispatchAction(ReviewAction.Init("1002"))
        app.await("list") { !vm.state.value.isLoading }
        // Signed out, the editor does not open.
        vm.dispatchAction(ReviewAction.OpenEditor(ReviewRating.Good))
        app.await("idle") { true }
        assertFalse(vm.state.value.isEditorVisible)

        app.signIn("alice@example.com")
        // The editor opens without a rating, so Submit is rejected with a message and nothing is
        // posted.
        vm.dispatchAction(ReviewAction.OpenEditor())
        vm.dispatchAction(ReviewAction.Submit)
        app.await("missing rating") { ReviewEffect.ShowMessage("请先选择星级") in effects }
        assertFalse(vm.state.value.isSubmitting)
        assertNull(vm.state.value.ownReview)
    }

    @Test
    fun aReviewPostedOnThePageIsListedAndLiked() {
        app.signIn("alice@example.com")
        val vm = app.keep(ReviewViewModel())
        vm.dispatchAction(ReviewAction.Init("1002"))
        // The page reads the view model's state as Compose state and sends its actions straight to
        // dispatchAction, as the screen binds it.
        val screen = app.showAppRoot { ReviewPage(vm.state.collectAsState().value, vm.dispatchAction) }
        // Gathers both text and content descriptions, so labels that exist only as descriptions
        // count as shown.
        fun shown() = screenNodes(screen).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        // Shadows the shared awaitShown helper; it waits until every given label is on screen at
        // once.
        fun awaitShown(vararg labels: String) = app.await("${labels.toList()} on screen") { shown().containsAll(labels.toList()) }
        awaitShown("发表评论一起参与打分吧", "5 星")
        // A tap on the own rating's fifth star opens the editor with that rating.
        tap(screen, "5 星")
        // Five stars appear in the editor as the 10-point label.
        awaitShown("10分·力荐")
        // Types into the first text field on the page.
        typeInto(screen, 0, "好看")
        awaitShown("发送")
        tap(screen, "发送")
        awaitShown("好看", "我的评分：10分", "点赞")
        tap(screen, "点赞")
        // After the tap, the button label switches and the count shows 1; the state check below
        // confirms it.
        awaitShown("取消点赞", "1")
        assertEquals(1L, vm.state.value.ownReview!!.likeCount)
    }
}
