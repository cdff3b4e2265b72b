/*
 * Asks the ad backend for a placement and slot's configuration, sending orientation as a flag, and
 * returns the unparsed response.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getConfig(
    placementId: String,
    slotCode: String,
    isVertical: Boolean,
): HttpResponse {
    val request = GetConfigRequest(
        placementId,
        slotCode,
        isVertical,
    )

    return post("/api/v1/app/client/ad/getConfig") {
        // Declaring JSON lets an installed content converter serialize the request object.
        contentType(ContentType.Application.Json)
        setBody(request)
    }
}
