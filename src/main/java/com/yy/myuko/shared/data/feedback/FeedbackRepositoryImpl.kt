package com.yy.myuko.shared.data.feedback

import arrow.core.Either

import com.yy.myuko.shared.data.feedback.api.FeedbackApi
import com.yy.myuko.shared.data.feedback.mapper.toDomain
import com.yy.myuko.shared.data.feedback.model.FeedbackContextPayload
import com.yy.myuko.shared.data.feedback.model.FeedbackListRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackRepliesRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackSubmitRequest
import com.yy.myuko.shared.domain.feedback.FeedbackRepository
import com.yy.myuko.shared.domain.feedback.error.FeedbackError
import com.yy.myuko.shared.domain.feedback.error.toFeedbackError
import com.yy.myuko.shared.domain.feedback.model.FeedbackListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackReplyListResult
import com.yy.myuko.shared.domain.feedback.model.FeedbackType
import com.yy.myuko.shared.domain.feedback.model.ReplyFeedbackInput
import com.yy.myuko.shared.domain.feedback.model.SubmitFeedbackInput

internal class FeedbackRepositoryImpl(
  private val api: FeedbackApi,
) : FeedbackRepository {
  override suspend fun getFeedbackList(
    page: Int,
    pageSize: Int,
  ): Either<FeedbackError, FeedbackListResult> {
    // page and pageSize pass through unchanged, and total is read directly from the response
    // rather than from a nested page-info object as in getFeedbackReplies.
    return api.getFeedbackList(FeedbackListRequest(pageIndex = page, pageSize = pageSize)).map { response ->
      FeedbackListResult(
        list = response.list.map { it.toDomain() },
        total = response.total,
      )
    }.mapLeft { it.toFeedbackError() }
  }

  override suspend fun getFeedbackReplies(
    feedbackId: String,
    page: Int,
    pageSize: Int,
  ): Either<FeedbackError, FeedbackReplyListResult> {
    // pageinfo and feedback may be absent from the response. A missing pageinfo still yields
    // success with total 0L and pages 0, so a page with three replies and no pageinfo reports
    // total 0. A missing feedback leaves feedback null.
    return api.getFeedbackReplies(
      FeedbackRepliesRequest(
        feedbackId = feedbackId,
        pageIndex = page,
        pageSize = pageSize,
      ),
    ).map { response ->
      FeedbackReplyListResult(
        list = response.list.map { it.toDomain() },
        total = response.pageinfo?.total ?: 0L,
        pages = response.pageinfo?.pages ?: 0,
        feedback = response.feedback?.toDomain(),
      )
    }.mapLeft { it.toFeedbackError() }
  }

  override suspend fun getFeedbackTypes(): Either<FeedbackError, List<FeedbackType>> {
    // Only the response's list is kept; nothing else in the payload reaches the caller.
    return api.getFeedbackTypes().map { response ->
      response.list.map { it.toDomain() }
    }.mapLeft { it.toFeedbackError() }
  }

  override suspend fun replyFeedback(input: ReplyFeedbackInput): Either<FeedbackError, Unit> {
    // The empty map block discards the response body, so success is just Unit and only a failure
    // carries detail.
    return api.replyFeedback(
      FeedbackReplyRequest(
        feedback_id = input.feedbackId,
        content_type = input.contentType,
        content = input.content,
        images = input.images,
      ),
    ).map { }.mapLeft { it.toFeedbackError() }
  }

  override suspend fun submitFeedback(input: SubmitFeedbackInput): Either<FeedbackError, Unit> {
    // context is optional. When it is null the request's context is null; otherwise its four
    // fields are copied into a FeedbackContextPayload.
    return api.submitFeedback(
      FeedbackSubmitRequest(
        type = input.type,
        content = input.content,
        images = input.images,
        contact = input.contact,
        device_name = input.deviceName,
        device_model = input.deviceModel,
        os = input.os,
        os_version = input.osVersion,
        app_version = input.appVersion,
        device_id = input.deviceId,
        client_error_log = input.clientErrorLog,
        source = input.source,
        source_page = input.sourcePage,
        context = input.context?.let { context ->
          FeedbackContextPayload(
            videoId = context.videoId,
            playerCode = context.playerCode,
            episodeNum = context.episodeNum,
            episodeName = context.episodeName,
          )
        },
      ),
    ).map { }.mapLeft { it.toFeedbackError() }
  }
}
