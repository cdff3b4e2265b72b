/*
 * Posts a VideoIdMappingRequest as JSON to the id-mapping endpoint and returns the raw
 * HttpResponse. Unlike the other download calls, it overrides the client's retry and timeout
 * behaviour for this one request only.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.VideoIdMappingRequest
import io.ktor.client.HttpClient
import io.ktor.client.plugins.retry
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun HttpClient.mapLegacyVideoIds(
    request: VideoIdMappingRequest,
): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    builder.url("/api/v1/app/client/video/idMapping")
    // Zero retries means a failed attempt surfaces to the caller at once instead of being repeated
    // by the retry plugin.
    builder.retry { maxRetries = 0 }
    // 15_000 ms gives the whole request 15 seconds before it fails with a timeout.
    builder.timeout { requestTimeoutMillis = 15_000L }
    builder.contentType(ContentType.Application.Json)
    builder.setBody(request)
    return HttpStatement(builder, this).execute()
}
