package com.yy.myuko.shared.playback

import com.yy.myuko.shared.domain.comment.usecase.GetCommentsUseCase
import com.yy.myuko.shared.domain.comment.usecase.PostCommentUseCase
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentEffect
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The episode screen's comment tab through [CommentViewModel]: list, post, like, reply, delete, report. */
@RunWith(RobolectricTestRunner::class)
class CommentScreenTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun listPostLikeReplyDeleteAndReport() {
        val bob = app.signIn("bob@example.com")
        val bobsComment = runBlocking { app.get<PostCommentUseCase>()("1001", 1, "鲍勃的评论").getOrNull()!! }
        app.signIn("alice@example.com")
        val vm = app.keep(CommentViewModel())
        val effects = app.effectsOf(vm)
        fun state() = vm.state.value

        vm.dispatchAction(CommentAction.Init("1001", 1))
        app.await("list") { state().comments.map { it.id } == listOf(bobsComment.id) && !state().isLoading }

        vm.dispatchAction(CommentAction.PostComment("爱丽丝的评论"))
        app.await("post") { state().comments.firstOrNull()?.comment == "爱丽丝的评论" }
        assertEquals(2, state().totalCount)

        vm.dispatchAction(CommentAction.ToggleLike(bobsComment.id))
        app.await("like") { state().comments.single { it.id == bobsComment.id }.let { it.isLiked && it.totalLikes == 1L } }

        // A reply in the open thread; with hot order the thread reloads from the server.
        vm.dispatchAction(CommentAction.ShowDetail(state().comments.single { it.id == bobsComment.id }))
        vm.dispatchAction(CommentAction.PostReply("同意", bobsComment.id, bobsComment.id, bob, bobsComment.name, bobsComment.id))
        app.await("reply") { state().detailComment?.replies.orEmpty().any { it.comment == "同意" } && !state().isLoadingReplies }

        // The own comment can be deleted; the server no longer lists it.
        val mine = state().comments.first()
        vm.dispatchAction(CommentAction.DeleteComment(mine.id))
        app.await("delete") { state().comments.none { it.id == mine.id } }
        assertTrue(effects.contains(CommentEffect.ShowMessage("已删除")))

        // Reporting with a block removes the author's comments and tells the screen.
        vm.dispatchAction(CommentAction.Report(state().comments.single(), ReportReason.Spam, "", blockUser = true))
        app.await("report") { state().comments.isEmpty() }
        val resolved = effects.filterIsInstance<CommentEffect.ReportResolved>().single()
        assertEquals(bob, resolved.result.blockedUserId)
        val server = runBlocking { app.get<GetCommentsUseCase>()("1001", 1).getOrNull()!!.comments }
        assertEquals(listOf(bobsComment.id), server.map { it.id })
    }

    @Test
    fun signedOutLikesChangeNothing() {
        val vm = app.keep(CommentViewModel())
        app.signIn("bob@example.com")
        val id = runBlocking { app.get<PostCommentUseCase>()("1001", 1, "鲍勃的评论").getOrNull()!!.id }
        app.signOut()
        vm.dispatchAction(CommentAction.Init("1001", 1))
        app.await("list") { vm.state.value.comments.isNotEmpty() }
        vm.dispatchAction(CommentAction.ToggleLike(id))
        app.await("idle") { true }
        assertEquals(0L, vm.state.value.comments.single().totalLikes)
        assertEquals(0L, runBlocking { app.get<GetCommentsUseCase>()("1001", 1).getOrNull()!!.comments.single().totalLikes })
    }
}
