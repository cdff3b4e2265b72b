/*
 * Turns feedback actions on screen into FeedbackRepository calls. The type, list and reply readers
 * forward their arguments and results unchanged, while the reply and submit use cases build the
 * input objects themselves, so callers pass only the user's text and choices. Errors pass through
 * as FeedbackError with no mapping.
 */
package com.yy.myuko.shared.domain.feedback.usecase

import arrow.core.Either
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.shared.domain.feedback.FeedbackRepository
import com.yy.myuko.shared.domain.feedback.error.FeedbackError
import com.yy.myuko.shared.domain.feedback.model.FeedbackContext
import com.yy.myuko.shared.domain.feedback.model.FeedbackListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackReplyListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.domain.feedback.model.ReplyFeedbackInput
import com.yy.myuko.shared.domain.feedback.model.SubmitFeedbackInput

class GetFeedbackTypesUseCase(
    private val repository: FeedbackRepository,
) {
    suspend operator fun invoke(): Either<FeedbackError, List<FeedbackType>> = repository.getFeedbackTypes()
}

class GetFeedbackListUseCase(
    private val repository: FeedbackRepository,
) {
    suspend operator fun invoke(page: Int, pageSize: Int): Either<FeedbackError, FeedbackListResult> =
        repository.getFeedbackList(page, pageSize)
}

class GetFeedbackRepliesUseCase(
    private val repository: FeedbackRepository,
) {
    suspend operator fun invoke(feedbackId: String, page: Int, pageSize: Int): Either<FeedbackError, FeedbackReplyListResult> =
        repository.getFeedbackReplies(feedbackId, page, pageSize)
}

/** Sends a text reply in a feedback conversation. */
class ReplyFeedbackUseCase(
    private val repository: FeedbackRepository,
) {
    /**
     * The reply is always sent as contentType 1, which ReplyFeedbackInput documents as text, with
     * an empty image list; nothing here attaches images.
     */
    suspend operator fun invoke(feedbackId: String, content: String): Either<FeedbackError, Unit> =
        repository.replyFeedback(
            ReplyFeedbackInput(feedbackId = feedbackId, contentType = 1, content = content, images = emptyList()),
        )
}

/** Submits a feedback with this device's description attached. */
class SubmitFeedbackUseCase(
    private val repository: FeedbackRepository,
    private val deviceProvider: DeviceProvider,
) {
    /**
     * Device fields are read from deviceProvider on each call rather than stored. Images stay
     * empty and contact and sourcePage stay null; source, context and clientErrorLog default to
     * null, so a call with only type and content sends those two plus the device description.
     */
    suspend operator fun invoke(
        type: Int,
        content: String,
        source: String? = null,
        context: FeedbackContext? = null,
        clientErrorLog: String? = null,
    ): Either<FeedbackError, Unit> =
        repository.submitFeedback(
            SubmitFeedbackInput(
                type = type,
                content = content,
                images = emptyList(),
                contact = null,
                deviceName = deviceProvider.deviceName,
                deviceModel = deviceProvider.deviceModel,
                os = deviceProvider.os,
                osVersion = deviceProvider.osVersion,
                appVersion = deviceProvider.appVersion,
                deviceId = deviceProvider.deviceId,
                clientErrorLog = clientErrorLog,
                source = source,
                sourcePage = null,
                context = context,
            ),
        )
}
