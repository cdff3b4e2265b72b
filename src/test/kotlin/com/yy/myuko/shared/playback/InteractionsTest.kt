/*
 * Checks comments, reviews and likes under the episode screen, calling their use cases from the
 * rule's app against the server. Each test switches users with signIn, which returns the user id
 * used to check authorship, and chains calls so that later assertions read what earlier ones
 * wrote: the hot order after a like, the review summary after a replacement and a deletion, the
 * engagement counts after each toggle. Failures are checked as Left values and expected errors;
 * successes are unwrapped with getOrNull()!!, so an unexpected error fails at that line.
 */
package com.yy.myuko.shared.playback

import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.domain.comment.usecase.DeleteCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentRepliesUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentsUseCase
import com.yy.myuko.shared.domain.comment.usecase.LikeCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.PostCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.ReportCommentUseCase
import com.yy.myuko.shared.domain.engagement.EngagementCountRepository
import com.yy.myuko.shared.domain.episode.usecase.GetEpisodeItemEngagementUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleEpisodeItemLikeUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleLikeUseCase
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.ReviewSubmitError
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.usecase.DeleteVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewOverviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewsUseCase
import com.yy.myuko.shared.domain.review.usecase.LikeVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.SubmitVideoReviewUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Comments, reviews, likes and engagement counts under the episode screen. */
@RunWith(RobolectricTestRunner::class)
class InteractionsTest {
    @get:Rule
    val app = PlaybackApp()

    @Test
    fun commentsRepliesLikesAndDeletion() = runBlocking {
        val post = app.get<PostCommentUseCase>()
        val comments = app.get<GetCommentsUseCase>()
        // Signed out, posting returns Left.
        assertTrue(post("1001", 1, "好看").isLeft())

        // signIn returns the user's id, which is kept to check who is blocked and replied to.
        val alice = app.signIn("alice@example.com")
        val top = post("1001", 1, "第一集很好看").getOrNull()!!
        assertTrue(top.isSelf)
        app.signIn("bob@example.com")
        // A reply whose parent and root are both the top comment.
        val reply = post("1001", 1, "同意", parentId = top.id, rootId = top.id, replyToUserId = alice).getOrNull()!!
        // A second top-level comment with no likes, to compare against in the hot order.
        post("1001", 1, "一般").getOrNull()!!

        // Likes toggle: Bob likes Alice's comment, which then leads the hot order.
        val like = app.get<LikeCommentUseCase>()
        // Bob's first like of Alice's comment gives a count of 1.
        assertEquals(1L, like(top.id).getOrNull()!!.likeCount)
        val hot = comments("1001", 1, sortType = CommentSortType.HOT).getOrNull()!!
        // Only top-level comments are listed, and the liked one comes first.
        assertEquals(listOf("第一集很好看", "一般"), hot.comments.map { it.comment })
        assertEquals(1, hot.comments.first().replyCount)
        // The reply is found under its root comment's replies.
        assertEquals(listOf(reply.id), app.get<GetCommentRepliesUseCase>()(top.id).getOrNull()!!.comments.map { it.id })
        // Calling like again takes the like back, to 0.
        assertEquals(0L, like(top.id).getOrNull()!!.likeCount)
        // Other episodes have their own thread.
        assertEquals(0, comments("1001", 2).getOrNull()!!.total)

        // Only the author deletes; a report may block the author.
        assertTrue(app.get<DeleteCommentUseCase>()(top.id).isLeft())
        val report = app.get<ReportCommentUseCase>()(top.id, "spam", "", blockAuthor = true).getOrNull()!!
        // Reporting with blockAuthor set returns Alice as the blocked user.
        assertEquals(alice, report.blockedUserId)
        app.signIn("alice@example.com")
        assertTrue(app.get<DeleteCommentUseCase>()(top.id).isRight())
        // A deleted comment may still be listed with isDeleted set, so the check is only that no
        // live entry with that id remains.
        assertTrue(comments("1001", 1).getOrNull()!!.comments.none { it.id == top.id && !it.isDeleted })
    }

    @Test
    fun reviewsSummariseRatingsAndKeepOnePerUser() = runBlocking {
        val submit = app.get<SubmitVideoReviewUseCase>()
        val overview = app.get<GetVideoReviewOverviewUseCase>()
        // Still signed out, yet a missing rating is reported first, so the rating check comes
        // before authentication.
        assertEquals(ReviewSubmitError.MissingRating, submit("1002", null, "").leftOrNull())
        assertEquals(ReviewSubmitError.AuthenticationRequired, submit("1002", ReviewRating.Good, "").leftOrNull())
        // Liking any review, here the id r1, fails first on authentication while signed out.
        assertEquals(ReviewOperationError.AuthenticationRequired, app.get<LikeVideoReviewUseCase>()("r1", true).leftOrNull())

        app.signIn("alice@example.com")
        // Alice's first review, later replaced.
        submit("1002", ReviewRating.Fair, "还行").getOrNull()!!
        // A second submission replaces the first.
        val mine = submit("1002", ReviewRating.Excellent, "神作").getOrNull()!!
        // The replacing submission returns the new rating.
        assertEquals(ReviewRating.Excellent, mine.review.rating)
        app.signIn("bob@example.com")
        // Bob rates Fair with no text.
        val bob = submit("1002", ReviewRating.Fair, "").getOrNull()!!
        // Two ratings: Alice's Excellent, which replaced her Fair, and Bob's Fair.
        assertEquals(2, bob.summary.ratingCount)
        // Removing Bob's Fair below leaves 10.0, so Excellent counts 10 and Fair 6: (10 + 6) / 2 =
        // 8.0.
        assertEquals(8.0, bob.summary.score!!, 0.001)
        // A rating without text counts in the score but is not listed.
        assertEquals(1, bob.summary.reviewCount)
        val page = app.get<GetVideoReviewsUseCase>()("1002", ReviewSortType.Latest).getOrNull()!!
        // Only Alice's text review is listed.
        assertEquals(listOf("神作"), page.reviews.map { it.content })
        // Bob's own rating comes back as myReview, although the list does not include it.
        assertEquals(ReviewRating.Fair, page.myReview?.rating)

        val liked = app.get<LikeVideoReviewUseCase>()(mine.review.id, true).getOrNull()!!
        assertTrue(liked.isLiked)
        // Bob's like is the first on Alice's review.
        assertEquals(1L, liked.likeCount)

        val removedResult = app.get<DeleteVideoReviewUseCase>()("1002", bob.review.id)
        // error turns a Left into a test failure that shows the error.
        val removed = removedResult.getOrNull() ?: error(removedResult.leftOrNull().toString())
        assertEquals(1, removed.ratingCount)
        // With only Alice's Excellent left, there is one rating and the score is 10.0.
        assertEquals(10.0, removed.score!!, 0.001)
        // Bob, still signed in, no longer has a review.
        assertNull(overview("1002").getOrNull()!!.myReview)
    }

    @Test
    fun videoAndEpisodeLikesFeedTheEngagementCounts() = runBlocking {
        // Signed out, the video like returns Left.
        assertTrue(app.get<ToggleLikeUseCase>()("1003").isLeft())
        app.signIn()
        val liked = app.get<ToggleLikeUseCase>()("1003").getOrNull()!!
        assertTrue(liked.isLiked)
        // Counts are looked up by a list of video ids; single expects exactly the one asked for.
        assertEquals(1L, app.get<EngagementCountRepository>().getCounts(listOf("1003")).getOrNull()!!.single().likeCount)

        // Likes episode 2 of 1003 on line1.
        val episode = app.get<ToggleEpisodeItemLikeUseCase>()("1003", 2, "line1").getOrNull()!!
        assertEquals(2, episode.episodeNum)
        assertTrue(episode.isLiked)
        assertEquals(1, app.get<GetEpisodeItemEngagementUseCase>()("1003", 2).getOrNull()!!.likeCount)
        // Episode likes are per episode: episode 1 stays unliked.
        assertFalse(app.get<GetEpisodeItemEngagementUseCase>()("1003", 1).getOrNull()!!.isLiked)

        assertFalse(app.get<ToggleLikeUseCase>()("1003").getOrNull()!!.isLiked)
        // The second toggle takes the video like back, and the count returns to 0.
        assertEquals(0L, app.get<EngagementCountRepository>().getCounts(listOf("1003")).getOrNull()!!.single().likeCount)
    }
}
