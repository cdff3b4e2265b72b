/*
 * Declares the feedback calls behind the feedback use cases; each suspends and fails with
 * FeedbackError on the left of Either. The feedback list and the replies are paged by page and
 * pageSize, and replies are read for one feedbackId.
 */
package com.yy.myuko.shared.domain.feedback

import arrow.core.Either
import com.yy.myuko.shared.domain.feedback.error.FeedbackError
import com.yy.myuko.shared.domain.feedback.model.FeedbackListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackReplyListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.domain.feedback.model.ReplyFeedbackInput
import com.yy.myuko.shared.domain.feedback.model.SubmitFeedbackInput

interface FeedbackRepository {
    suspend fun getFeedbackList(page: Int, pageSize: Int): Either<FeedbackError, FeedbackListResult>

    suspend fun getFeedbackReplies(feedbackId: String, page: Int, pageSize: Int): Either<FeedbackError, FeedbackReplyListResult>

    suspend fun getFeedbackTypes(): Either<FeedbackError, List<FeedbackType>>

    suspend fun replyFeedback(input: ReplyFeedbackInput): Either<FeedbackError, Unit>

    suspend fun submitFeedback(input: SubmitFeedbackInput): Either<FeedbackError, Unit>
}
