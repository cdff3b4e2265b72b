/*
 * Posts to the wallet info endpoint and returns the raw HttpResponse for the caller to check and
 * decode.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getWalletInfoCall(): HttpResponse {
    val response = post("/api/v1/app/client/vipCenter/wallet/info") {
        // No body is set here, unlike the sibling calls.
        contentType(ContentType.Application.Json)
        method = io.ktor.http.HttpMethod.Post
    }
    return response
}
