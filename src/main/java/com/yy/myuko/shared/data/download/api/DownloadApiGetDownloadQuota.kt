/*
 * Asks the download service for the current quota with a single POST and returns the raw
 * HttpResponse, leaving status checks and decoding to the caller.
 */
package com.yy.myuko.shared.data.download.api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun HttpClient.getDownloadQuota(): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    builder.url("/api/v1/download/quota")
    builder.contentType(ContentType.Application.Json)
    // An empty map is sent rather than no body, so the POST still carries a serialized body under
    // the declared JSON content type.
    builder.setBody(emptyMap<String, String>())
    return HttpStatement(builder, this).execute()
}
