/*
 * Fetches the activity hub with a POST that takes no caller input, returning the raw HttpResponse
 * for the caller to decode.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.HttpMethod

public suspend fun HttpClient.getActivityHubCall(): HttpResponse {
    return request {
        method = HttpMethod.Post
        url("/api/v1/app/client/welfare/hub")
        // Without this header, content negotiation would not pick a JSON converter for the empty
        // map body.
        contentType(ContentType.Application.Json)
        // The endpoint expects an empty JSON object as body
        setBody(emptyMap<String, String>())
    }
}
