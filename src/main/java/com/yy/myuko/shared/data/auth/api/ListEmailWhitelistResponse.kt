/*
 * Posts an empty JSON object to the caller's URL and hands back the raw response. The caller
 * checks the status and decodes the body.
 */
package com.yy.myuko.shared.data.auth.api

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend inline fun listEmailWhitelistResponse(
    client: HttpClient,
    url: String,
): HttpResponse =
    client.prepareRequest {
        // The method is set inside the builder block because prepareRequest, unlike preparePost,
        // does not pick it.
        method = HttpMethod.Post
        url(url)
        contentType(ContentType.Application.Json)
        setBody(emptyMap<String, String>())
    }.execute()
