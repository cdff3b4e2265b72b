/*
 * Fetches the cache list with a JSON POST that carries no parameters and returns the raw response
 * for the caller to check and decode.
 */
package com.yy.myuko.shared.data.download.api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend fun HttpClient.getCacheList(): HttpResponse = post(
    HttpRequestBuilder().apply {
        method = HttpMethod.Post
        url("/api/v1/download/cacheList")

        contentType(ContentType.Application.Json)
        // The endpoint expects an empty JSON object as its body
        val requestTypedBody: Map<String, String> = emptyMap()
        setBody(requestTypedBody)
    }
)
