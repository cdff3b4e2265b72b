/*
 * Sends the request that toggles a video subscription as a JSON POST, and reports only success or
 * failure as Either<DomainError, Unit>; the call itself is wrapped by the inherited
 * safeCallWithData.
 */
package com.yy.myuko.shared.data.subscription.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.subscription.model.ToggleSubscriptionRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SubscriptionApi(client: HttpClient) : ApiClient(client) {

    /**
     * POST /api/v1/app/client/video/subscribe
     *
     * 响应数据被丢弃，这里仅关心操作是否成功。
     */
    suspend fun toggleSubscription(request: ToggleSubscriptionRequest): Either<DomainError, Unit> =
        safeCallWithData { client ->
            client.post("/api/v1/app/client/video/subscribe") {
                // Declaring JSON tells the client how to serialize the request object passed to
                // setBody.
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }
}
