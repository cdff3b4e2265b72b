/*
 * Sends a JSON POST reporting that an ad was closed and returns the raw response unread.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.reportClose(signature: String, slotCode: String, reason: String): HttpResponse =
    post {
        url("/api/v1/app/client/ad/reportClose")
        contentType(ContentType.Application.Json)
        // Arguments are passed positionally, so their order must match the request type's
        // constructor.
        setBody(ReportCloseRequest(signature, slotCode, reason))
    }
