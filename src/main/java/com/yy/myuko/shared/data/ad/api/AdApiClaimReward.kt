/*
 * Posts an ad reward claim as JSON and hands back the raw response without checking its status or
 * parsing it.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.claimReward(
    nonce: String,
    slotCode: String,
    taskCode: String,
): HttpResponse {
    // Arguments are passed by position, so the three strings must keep the ClaimRewardRequest
    // constructor's order.
    val request = ClaimRewardRequest(
        nonce,
        slotCode,
        taskCode,
    )

    return post("/api/v1/app/client/ad/claimReward") {
        contentType(ContentType.Application.Json)
        setBody(request)
    }
}
