/*
 * Posts a ClaimActivityRequest as JSON to the welfare claim endpoint and returns the raw
 * HttpResponse for the caller to check and decode.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.ClaimActivityRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.HttpMethod

public suspend fun HttpClient.claimActivityCall(body: ClaimActivityRequest): HttpResponse {
    return request {
        method = HttpMethod.Post
        url("/api/v1/app/client/welfare/claim")
        contentType(ContentType.Application.Json)
        // Serializing the request object needs a JSON content-negotiation plugin installed on the
        // client.
        setBody(body)
    }
}
