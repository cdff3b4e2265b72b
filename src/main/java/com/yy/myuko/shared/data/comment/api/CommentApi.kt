/*
 * Wraps the comment endpoints of the app's backend. Each method sends a POST with a JSON body to a
 * fixed path through the helpers inherited from ApiClient, and returns an Either with a
 * DomainError on the left. Listing, replies and reporting pass the payload through unchanged,
 * while creation and deletion reshape the success value.
 */
package com.yy.myuko.shared.data.comment.api

import arrow.core.Either

import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.comment.model.CommentApiItem
import com.yy.myuko.shared.data.comment.model.CommentListApiData
import com.yy.myuko.shared.data.comment.model.CommentListRequest
import com.yy.myuko.shared.data.comment.model.CommentRepliesApiData
import com.yy.myuko.shared.data.comment.model.CommentRepliesRequest
import com.yy.myuko.shared.data.comment.model.CommentReportRequest
import com.yy.myuko.shared.data.comment.model.CommentIdRequest
import com.yy.myuko.shared.data.comment.model.CreateCommentApiData
import com.yy.myuko.shared.data.comment.model.CreateCommentRequest
import com.yy.myuko.shared.data.comment.model.MyCommentsRequest
import com.yy.myuko.shared.data.report.ContentReportApiData

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CommentApi(
  client: HttpClient,
) : ApiClient(client) {
  suspend fun getComments(
    request: CommentListRequest,
  ): Either<DomainError, CommentListApiData> {
    val url = "/api/v1/app/client/comment/list"
    return safeCallWithData {
      // Reads are also sent as POST, with the request object as the JSON body.
      post(url) {
        // The JSON content type is set before setBody on every call here, as the request objects
        // are sent as serialized bodies.
        contentType(ContentType.Application.Json)
        setBody(request)
      }
    }
  }

  suspend fun getMyComments(
    request: MyCommentsRequest,
  ): Either<DomainError, CommentListApiData> {
    val url = "/api/v1/app/client/comment/my"
    return safeCallWithData {
      post(url) {
        contentType(ContentType.Application.Json)
        setBody(request)
      }
    }
  }

  suspend fun createComment(request: CreateCommentRequest): Either<DomainError, CommentApiItem> {
    val url = "/api/v1/app/client/comment/create"
    // The type argument is explicit because the map below changes the return type, so inference
    // cannot take it from the signature; only the comment field reaches callers.
    return safeCallWithData<CreateCommentApiData> {
      post(url) {
        contentType(ContentType.Application.Json)
        setBody(request)
      }
    }.map { it.comment }
  }

  suspend fun deleteComment(
    commentId: String,
  ): Either<DomainError, Unit> {
    val url = "/api/v1/app/client/comment/delete"
    // Uses safeCall rather than safeCallWithData, and map turns any success into Unit, so callers
    // learn only success or a DomainError.
    return safeCall {
      post(url) {
        contentType(ContentType.Application.Json)
        // The bare id is wrapped in CommentIdRequest so it goes as a JSON object like the other
        // bodies.
        setBody(CommentIdRequest(commentId))
      }
    }.map { }
  }

  suspend fun getCommentReplies(
    request: CommentRepliesRequest,
  ): Either<DomainError, CommentRepliesApiData> {
    val url = "/api/v1/app/client/comment/replies"
    return safeCallWithData {
      post(url) {
        contentType(ContentType.Application.Json)
        setBody(request)
      }
    }
  }

  suspend fun reportComment(
    request: CommentReportRequest,
  ): Either<DomainError, ContentReportApiData> {
    val url = "/api/v1/app/client/comment/report"
    // The success type is ContentReportApiData from the shared report package, not a
    // comment-specific model.
    return safeCallWithData {
      post(url) {
        contentType(ContentType.Application.Json)
        setBody(request)
      }
    }
  }
}
