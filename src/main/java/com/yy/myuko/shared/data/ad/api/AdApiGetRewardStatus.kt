/*
 * Queries the reward state for a nonce with a JSON POST and returns the response unread.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getRewardStatus(nonce: String): HttpResponse {
    // Only the nonce is sent, and it is not checked before posting.
    val request = GetRewardStatusRequest(
        nonce,
    )

    return post("/api/v1/app/client/ad/getRewardStatus") {
        contentType(ContentType.Application.Json)
        setBody(request)
    }
}
