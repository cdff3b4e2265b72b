/*
 * Posts a batch order request as JSON through the given Ktor client and returns the unread
 * response, so callers check the status and decode the body themselves.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.BatchOrderRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend fun HttpClient.createBatchOrder(request: BatchOrderRequest): HttpResponse = post(
    HttpRequestBuilder().apply {
        method = HttpMethod.Post
        url("/api/v1/download/batch/order")

        contentType(ContentType.Application.Json)
        // The body is encoded according to the JSON content type set above.
        setBody(request)
    }
)
