/*
 * Posts a BatchCredentialRequest as JSON to the credential renew endpoint and returns the raw
 * HttpResponse. Apart from its path, it matches the release call and uses the client's default
 * retry and timeout settings.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.BatchCredentialRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun HttpClient.renewBatchCredential(
    request: BatchCredentialRequest,
): HttpResponse {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    // The URL is only a path, so the host comes from the client's own default request settings.
    builder.url("/api/v1/download/credential/renew")
    builder.contentType(ContentType.Application.Json)
    builder.setBody(request)
    return HttpStatement(builder, this).execute()
}
