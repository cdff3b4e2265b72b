/*
 * Posts a batch-credential claim as JSON through the given Ktor client and returns the raw
 * response, leaving status checks and decoding to the caller.
 */
package com.yy.myuko.shared.data.download.api

import com.yy.myuko.shared.data.download.model.BatchCredentialRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal suspend fun HttpClient.claimBatchCredential(request: BatchCredentialRequest): HttpResponse = post(
    HttpRequestBuilder().apply {
        method = HttpMethod.Post
        url("/api/v1/download/credential/claim")

        contentType(ContentType.Application.Json)
        // The request object is serialized according to the JSON content type set above.
        setBody(request)
    }
)
