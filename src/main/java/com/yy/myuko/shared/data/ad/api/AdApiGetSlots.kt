/*
 * Fetches the ad slots for one slot code with a JSON POST and returns the response unparsed.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getSlots(
    slotCode: String,
): HttpResponse {
    return post("/api/v1/app/client/ad/getSlots") {
        contentType(ContentType.Application.Json)
        // The request object is built inline, since slotCode is its only field.
        setBody(GetSlotsRequest(slotCode))
    }
}
