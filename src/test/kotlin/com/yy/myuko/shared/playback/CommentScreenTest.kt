/*
 * Exercises the episode comment tab against PlaybackApp's server in two ways: by dispatching
 * CommentViewModel actions and by tapping its composables on screen. Users sign in by email.
 * Comments are seeded with the use cases under one user and then acted on by another, so ownership
 * counts for delete, like, report and block. Each step waits with app.await, or for text on
 * screen, then checks both the view model's state and the server's list from GetCommentsUseCase.
 * Every comment belongs to video 1001, episode 1.
 */
package com.yy.myuko.shared.playback

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yy.myuko.shared.domain.comment.usecase.GetCommentsUseCase
import com.yy.myuko.shared.domain.comment.usecase.LikeCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.PostCommentUseCase
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenWidgets
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetails
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentEffect
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPage
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelContent
import com.yy.myuko.stub.host.StartLauncher
import com.yy.myuko.testing.awaitShown
import com.yy.myuko.testing.runMainUntilValue
import com.yy.myuko.testing.screenNodes
import com.yy.myuko.testing.tap
import com.yy.myuko.testing.typeInto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The episode screen's comment tab through [CommentViewModel]: list, post, like, reply, delete,
 * report; then the jobs through its composables, bound to the view model as the screen binds them
 * (the tab's page and detail, and the vertical layout's comment panel).
 */
@RunWith(RobolectricTestRunner::class)
class CommentScreenTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun listPostLikeReplyDeleteAndReport() {
        // signIn returns the user's id. Bob's id is needed later as the reply target and as the
        // expected blocked user.
        val bob = app.signIn("bob@example.com")
        // getOrNull()!! fails the test at once if the post fails.
        val bobsComment = runBlocking { app.get<PostCommentUseCase>()("1001", 1, "鲍勃的评论").getOrNull()!! }
        app.signIn("alice@example.com")
        val vm = app.keep(CommentViewModel())
        // The collected effects are read later for the delete message and the report result.
        val effects = app.effectsOf(vm)
        fun state() = vm.state.value

        vm.dispatchAction(CommentAction.Init("1001", 1))
        // Waits until the list holds only Bob's comment and loading has finished.
        app.await("list") { state().comments.map { it.id } == listOf(bobsComment.id) && !state().isLoading }

        vm.dispatchAction(CommentAction.PostComment("爱丽丝的评论"))
        // A newly posted comment is listed first.
        app.await("post") { state().comments.firstOrNull()?.comment == "爱丽丝的评论" }
        // The total counts Bob's comment plus Alice's.
        assertEquals(2, state().totalCount)

        vm.dispatchAction(CommentAction.ToggleLike(bobsComment.id))
        // Alice's like marks the comment as liked and raises its count from 0 to 1.
        app.await("like") { state().comments.single { it.id == bobsComment.id }.let { it.isLiked && it.totalLikes == 1L } }

        // A reply in the open thread; with hot order the thread reloads from the server.
        vm.dispatchAction(CommentAction.ShowDetail(state().comments.single { it.id == bobsComment.id }))
        // Bob's comment is both the parent and the root of the reply, and the reply is addressed
        // to Bob by id and name.
        vm.dispatchAction(CommentAction.PostReply("同意", bobsComment.id, bobsComment.id, bob, bobsComment.name, bobsComment.id))
        app.await("reply") { state().detailComment?.replies.orEmpty().any { it.comment == "同意" } && !state().isLoadingReplies }

        // The own comment can be deleted; the server no longer lists it.
        val mine = state().comments.first()
        // Once this delete is done, only Bob's comment remains, which the report step depends on
        // through single().
        vm.dispatchAction(CommentAction.DeleteComment(mine.id))
        app.await("delete") { state().comments.none { it.id == mine.id } }
        assertTrue(effects.contains(CommentEffect.ShowMessage("已删除")))

        // Reporting with a block removes the author's comments and tells the screen.
        vm.dispatchAction(CommentAction.Report(state().comments.single(), ReportReason.Spam, "", blockUser = true))
        app.await("report") { state().comments.isEmpty() }
        // Exactly one ReportResolved effect must have been sent.
        val resolved = effects.filterIsInstance<CommentEffect.ReportResolved>().single()
        assertEquals(bob, resolved.result.blockedUserId)
        val server = runBlocking { app.get<GetCommentsUseCase>()("1001", 1).getOrNull()!!.comments }
        // Bob's comment is gone from the view model's list, yet the server still returns it.
        assertEquals(listOf(bobsComment.id), server.map { it.id })
    }

    @Test
    fun signedOutLikesChangeNothing() {
        // The view model is created before anyone signs in.
        val vm = app.keep(CommentViewModel())
        app.signIn("bob@example.com")
        val id = runBlocking { app.get<PostCommentUseCase>()("1001", 1, "鲍勃的评论").getOrNull()!!.id }
        // Signing out before Init makes the list load and the like happen signed out.
        app.signOut()
        vm.dispatchAction(CommentAction.Init("1001", 1))
        app.await("list") { vm.state.value.comments.isNotEmpty() }
        vm.dispatchAction(CommentAction.ToggleLike(id))
        app.await("idle") { true }
        // The like changed neither the local count nor the server's count.
        assertEquals(0L, vm.state.value.comments.single().totalLikes)
        assertEquals(0L, runBlocking { app.get<GetCommentsUseCase>()("1001", 1).getOrNull()!!.comments.single().totalLikes })
    }

    /**
     * Signs in as the given user, who stays signed in afterwards, and returns the posted comments
     * in the order they were sent.
     */
    private fun post(email: String, vararg texts: String): List<Comment> {
        app.signIn(email)
        return runBlocking { texts.map { text -> app.get<PostCommentUseCase>()("1001", 1, text).getOrNull()!! } }
    }

    /**
     * Reads the server's list as whoever is signed in at the time of the call.
     */
    private fun serverComments() = runBlocking { app.get<GetCommentsUseCase>()("1001", 1).getOrNull()!!.comments }

    /** The comments page and, over it, the detail of the open comment, as the episode screen's tab shows them. */
    @Composable
    private fun CommentsTab(vm: CommentViewModel) {
        val state by vm.state.collectAsState()
        val detail = state.detailComment
        // The Box draws the detail over the comments page.
        Box {
            EpisodeScreenWidgets.CommentsPage(
                state.comments, state.isLoadingMore, state.isPullToRefresh, state.isSortingComments, state.hasMore,
                state.sortBy, state.replyTargetContext,
                onShowDetail = { vm.dispatchAction(CommentAction.ShowDetail(it)) },
                onPostComment = { vm.dispatchAction(CommentAction.PostComment(it)) },
                onCommentAction = vm.dispatchAction,
            )
            EpisodeScreenWidgets.CommentDetails(
                detail ?: Comment(name = "", date = 0L, comment = "", totalLikes = 0L),
                detail != null,
                state.replyTargetContext,
                onCloseClick = { vm.dispatchAction(CommentAction.CloseDetail) },
                onItemUserAvatarClick = {}, onItemUserNameClick = {}, onItemRefNameClick = {}, onItemCommentClick = {},
                onItemLikeClick = { vm.dispatchAction(CommentAction.ToggleLike(it.id)) },
                onItemReplyClick = {}, onItemMenuClick = {},
                onSubmitComment = { content, parentId, rootId, userId, userName, commentId ->
                    vm.dispatchAction(CommentAction.PostReply(content, parentId, rootId, userId, userName, commentId))
                },
                hasMoreReplies = state.replyHasMore,
                isLoadingReplies = state.isLoadingReplies,
            )
        }
    }

    /**
     * Set by open; any test that reads vm must call open first.
     */
    private lateinit var vm: CommentViewModel

    /** Opens video 1001's comments as [email] in the app's root, on the tab ([panel] false) or in the vertical layout's panel. */
    private fun open(email: String, panel: Boolean): Activity {
        app.signIn(email)
        vm = app.keep(CommentViewModel())
        vm.dispatchAction(CommentAction.Init("1001", 1))
        // panel true shows the vertical layout's panel; panel false shows the tab built above.
        val screen = app.showAppRoot {
            if (panel) VerticalCommentPanelContent(vm.state.collectAsState().value, {}, onAction = vm.dispatchAction) else CommentsTab(vm)
        }
        // Returns only after the first load has finished, so later taps see a settled list.
        app.await("comments loaded") { !vm.state.value.isLoading }
        return screen
    }

    /** The texts and icon descriptions on screen. */
    private fun Activity.shown() = screenNodes(this).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /**
     * Waiting for the text first keeps the tap from running before it is on screen.
     */
    private fun Activity.tapShown(text: String) {
        awaitShown(this, text)
        tap(this, text)
    }

    /**
     * Same steps as tapShown, named for icons found by their content description.
     */
    private fun Activity.tapShownIcon(description: String) {
        awaitShown(this, description)
        tap(this, description)
    }

    /** From the app's start: a video from the home feed, its episode screen's discussion tab. */
    @Test
    @Config(qualifiers = StartLauncher.SCREEN)
    fun aPostedCommentIsListed() {
        app.signIn("alice@example.com")
        // Opens the video from the home feed with the user signed in before the app starts.
        val screen = app.openFromTheHomeFeed("长安月下", offered = true)
        screen.tapShown("讨论")
        // The empty-state text shows the list is empty before anything is posted.
        awaitShown(screen, "暂无评论，快来抢沙发吧～")
        // Field 0 is the main comment input.
        typeInto(screen, 0, "第一条评论")
        screen.tapShown("发送")
        // Its time, sent by the server in epoch milliseconds, is just now.
        awaitShown(screen, "第一条评论", "刚刚")
        // The server holds exactly the one comment just sent.
        assertEquals(listOf("第一条评论"), serverComments().map { it.comment })
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        val screen = open("alice@example.com", panel = false)
        // Spaces alone show the send button, but sending them posts nothing.
        typeInto(screen, 0, "   ")
        screen.tapShown("发送")
        app.await("idle") { true }
        // Both the view model's list and the server's list stay empty after sending spaces.
        assertTrue(vm.state.value.comments.isEmpty())
        assertTrue(serverComments().isEmpty())
        awaitShown(screen, "暂无评论，快来抢沙发吧～")
    }

    @Test
    fun aReplyShowsInTheCommentsDetail() {
        post("bob@example.com", "鲍勃的评论")
        val screen = open("alice@example.com", panel = false)
        // Tapping "回复" opens the comment's detail, titled "评论详情".
        screen.tapShown("回复")
        awaitShown(screen, "评论详情")
        // The detail's own input is the second field on screen.
        typeInto(screen, 1, "同意")
        screen.tapShown("发送")
        // The reply is shown as one text that starts with "回复 @" and ends with "：同意", with the
        // author's name in between.
        app.await("the reply in the detail") { screen.shown().any { it.startsWith("回复 @") && it.endsWith("：同意") } }
    }

    @Test
    fun aLikedCommentCountsTheLike() {
        post("bob@example.com", "鲍勃的评论")
        val screen = open("alice@example.com", panel = true)
        screen.tapShownIcon("点赞")
        // After the like, the icon's description becomes "取消点赞" and the count 1 is shown.
        awaitShown(screen, "取消点赞", "1")
        app.await("the like on the server") { serverComments().single().totalLikes == 1L }
    }

    @Test
    fun aReportedCommentLeavesTheList() {
        post("bob@example.com", "鲍勃的第一条", "鲍勃的第二条")
        val screen = open("alice@example.com", panel = true)
        screen.tapShownIcon("更多")
        // Which of the two comments gets reported depends on the menu icon that was tapped, so the
        // test reads it from the view model's state once it is set.
        val reported = runMainUntilValue("the menu") { vm.state.value.menuTargetComment }
        screen.tapShown("举报")
        screen.tapShown(ReportReason.Porn.text)
        screen.tapShown("提交")
        // The comment that was not reported must stay listed.
        val kept = if (reported.comment == "鲍勃的第一条") "鲍勃的第二条" else "鲍勃的第一条"
        app.await("report") { screen.shown().let { reported.comment !in it && kept in it } }
        assertEquals(listOf(kept), vm.state.value.comments.map { it.comment })
    }

    @Test
    fun aLongPressedCommentOpensItsReport() {
        post("bob@example.com", "鲍勃的评论")
        val screen = open("alice@example.com", panel = true)
        awaitShown(screen, "鲍勃的评论")
        // The comment's text node may have no long-click action, so the code walks up its parents
        // to the first node that has one and calls that action directly.
        val text = screenNodes(screen).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "鲍勃的评论" } }
        generateSequence(text) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
        // Report reasons on screen show that the report sheet opened.
        awaitShown(screen, ReportReason.Porn.text)
        assertEquals("鲍勃的评论", vm.state.value.reportTargetComment?.comment)
    }

    @Test
    fun aBlockedAuthorsCommentsLeaveTheList() {
        val carols = post("carol@example.com", "卡罗尔的评论").single()
        post("bob@example.com", "鲍勃的第一条", "鲍勃的第二条")
        // Bob's like puts Carol's comment first (hot order), so the last menu on screen is one of Bob's.
        runBlocking { app.get<LikeCommentUseCase>()(carols.id).getOrNull()!! }
        val screen = open("alice@example.com", panel = true)
        screen.tapShownIcon("更多")
        screen.tapShown("举报")
        screen.tapShown("同时屏蔽该用户")
        screen.tapShown("提交")
        // Waits until Carol's comment is shown and no label starting with "鲍勃" is left.
        app.await("block") { screen.shown().let { "卡罗尔的评论" in it && it.none { label -> label.startsWith("鲍勃") } } }
        // The block holds when the list loads again.
        vm.dispatchAction(CommentAction.Refresh)
        app.await("refresh") { !vm.state.value.isRefreshing }
        assertEquals(listOf("卡罗尔的评论"), vm.state.value.comments.map { it.comment })
        // The server still holds all three comments; only Alice's view of them changed.
        assertEquals(3, serverComments().size)
    }
}
