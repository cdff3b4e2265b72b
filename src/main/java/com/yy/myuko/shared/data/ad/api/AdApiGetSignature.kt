/*
 * Requests a signature for an ad session in a slot via a JSON POST, returning the raw response for
 * the caller to decode.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getSignature(
    slotCode: String,
    slotId: String,
    adSessionId: String,
): HttpResponse {
    // All three are strings passed by position, so swapping slotCode and slotId would still
    // compile.
    val request = GetSignatureRequest(
        slotCode,
        slotId,
        adSessionId,
    )

    return post("/api/v1/app/client/ad/getSignature") {
        contentType(ContentType.Application.Json)
        setBody(request)
    }
}
