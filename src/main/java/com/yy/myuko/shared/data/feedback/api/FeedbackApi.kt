/*
 * Wraps five feedback endpoints of the client API as suspend functions that return
 * Either<DomainError, T> instead of throwing. Each method sends a POST with a JSON body through
 * safeCall, inherited from ApiClient. On success it decodes the response as an ApiResponse
 * envelope of the expected type and keeps only its data field. The methods share no state beyond
 * the HttpClient handed to the base class, and none depends on another having been called first.
 */
package com.yy.myuko.shared.data.feedback.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.feedback.model.FeedbackListData
import com.yy.myuko.shared.data.feedback.model.FeedbackListRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackRepliesRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyListData
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackReplyResponseData
import com.yy.myuko.shared.data.feedback.model.FeedbackSubmitRequest
import com.yy.myuko.shared.data.feedback.model.FeedbackSubmitResponseData
import com.yy.myuko.shared.data.feedback.model.FeedbackTypesListData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * The HttpClient goes to ApiClient, which provides the safeCall and
 * mapAndLogThrowableToDomainError helpers used by every method below.
 */
class FeedbackApi(client: HttpClient) : ApiClient(client) {

    // Each call: a failed request is passed through, otherwise the ApiResponse payload is unwrapped
    // and any failure while reading it is mapped to a DomainError.

    suspend fun submitFeedback(request: FeedbackSubmitRequest): Either<DomainError, FeedbackSubmitResponseData> =
        when (val response = safeCall {
            // The request object is sent as the body, and the Content-Type header marks it as
            // JSON.
            post("/api/v1/app/client/feedback/submit") {
                setBody(request)
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // The cast is to a non-null type, so it throws if the envelope's data is null.
                    // Either.catch turns that, like any decoding error, into a Left. A successful
                    // HTTP response without data therefore reaches the caller as a DomainError,
                    // not as an exception.
                    response.value.body<ApiResponse<FeedbackSubmitResponseData>>().data as FeedbackSubmitResponseData
                },
                "safeCallWithData"
            )
        }

    suspend fun getFeedbackList(request: FeedbackListRequest): Either<DomainError, FeedbackListData> =
        when (val response = safeCall {
            // Listing is a read but still uses POST, so its request parameters travel in the JSON
            // body rather than in the URL.
            post("/api/v1/app/client/feedback/list") {
                setBody(request)
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // This follows the same unwrap rule as submitFeedback: a missing data field
                    // becomes a Left, never a null list object.
                    response.value.body<ApiResponse<FeedbackListData>>().data as FeedbackListData
                },
                "safeCallWithData"
            )
        }

    suspend fun getFeedbackReplies(request: FeedbackRepliesRequest): Either<DomainError, FeedbackReplyListData> =
        when (val response = safeCall {
            post("/api/v1/app/client/feedback/replies") {
                setBody(request)
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    response.value.body<ApiResponse<FeedbackReplyListData>>().data as FeedbackReplyListData
                },
                "safeCallWithData"
            )
        }

    suspend fun replyFeedback(request: FeedbackReplyRequest): Either<DomainError, FeedbackReplyResponseData> =
        when (val response = safeCall {
            post("/api/v1/app/client/feedback/reply") {
                setBody(request)
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // The log label passed with each call is the same string in all five methods.
                    response.value.body<ApiResponse<FeedbackReplyResponseData>>().data as FeedbackReplyResponseData
                },
                "safeCallWithData"
            )
        }

    suspend fun getFeedbackTypes(): Either<DomainError, FeedbackTypesListData> =
        when (val response = safeCall {
            post("/api/v1/app/client/feedback/types") {
                // There are no parameters, yet an empty map is still sent, so the body is an empty
                // JSON object matching the declared content type.
                setBody(emptyMap<String, String>())
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // As with the other calls, the server's envelope is discarded once data has
                    // been extracted.
                    response.value.body<ApiResponse<FeedbackTypesListData>>().data as FeedbackTypesListData
                },
                "safeCallWithData"
            )
        }
}
