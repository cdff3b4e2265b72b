/*
 * Issues the message-center HTTP calls. Every method POSTs to a path under BASE and lets the
 * inherited safeCallWithData turn the response or failure into an Either with a DomainError on the
 * left. The data type decoded on success is taken from each method's declared return type. Request
 * bodies are sent as JSON with an explicit content type. The two mark-read calls decode their data
 * as a raw JsonElement and then discard it with map, so only success or failure reaches the
 * caller.
 */
package com.yy.myuko.shared.data.notification.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.notification.model.MessagesRequest
import com.yy.myuko.shared.data.notification.model.MessagesResponseData
import com.yy.myuko.shared.data.notification.model.SessionIdRequest
import com.yy.myuko.shared.data.notification.model.SessionsRequest
import com.yy.myuko.shared.data.notification.model.SessionsResponseData
import com.yy.myuko.shared.data.notification.model.SubscriptionFeedResponseData
import com.yy.myuko.shared.data.notification.model.UnreadCountResponseData
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement

/**
 * 消息中心：会话总览、会话消息、未读数、标记已读、订阅追更。
 */
class NotificationApi(client: HttpClient) : ApiClient(client) {

    suspend fun sessions(request: SessionsRequest): Either<DomainError, SessionsResponseData> =
        safeCallWithData {
            post("$BASE/sessions") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }

    suspend fun messages(sessionId: String, page: Int, pageSize: Int): Either<DomainError, MessagesResponseData> =
        safeCallWithData {
            post("$BASE/messages") {
                contentType(ContentType.Application.Json)
                setBody(MessagesRequest(sessionId, page, pageSize))
            }
        }

    suspend fun unreadCount(sessionId: String): Either<DomainError, UnreadCountResponseData> =
        safeCallWithData {
            post("$BASE/unreadCount") {
                contentType(ContentType.Application.Json)
                setBody(SessionIdRequest(sessionId))
            }
        }

    /**
     * The explicit JsonElement type argument is needed because the result is mapped to Unit, which
     * leaves no data type to infer from the return type.
     */
    suspend fun markRead(sessionId: String): Either<DomainError, Unit> =
        safeCallWithData<JsonElement> {
            post("$BASE/markRead") {
                contentType(ContentType.Application.Json)
                setBody(SessionIdRequest(sessionId))
            }
        }.map { }

    /**
     * The feed reuses SessionsRequest as its paging body, passing page and pageSize positionally.
     */
    suspend fun subscriptionFeed(page: Int, pageSize: Int): Either<DomainError, SubscriptionFeedResponseData> =
        safeCallWithData {
            post("$BASE/subscriptionFeed") {
                contentType(ContentType.Application.Json)
                setBody(SessionsRequest(page, pageSize))
            }
        }

    /**
     * Sends neither a body nor a content type, since this endpoint takes no session id.
     */
    suspend fun markSubscriptionFeedRead(): Either<DomainError, Unit> =
        safeCallWithData<JsonElement> {
            post("$BASE/subscriptionFeed/markRead")
        }.map { }

    /**
     * BASE is a path without a host, so the full URL depends on how the injected HttpClient is
     * configured.
     */
    private companion object {
        const val BASE = "/api/v1/app/client/notification"
    }
}
