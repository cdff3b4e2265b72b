/*
 * Posts a caller-built ad event report as JSON and returns the response without checking its
 * status.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.reportEvent(request: ReportEventRequest): HttpResponse =
    post {
        url("/api/v1/app/client/ad/reportEvent")
        contentType(ContentType.Application.Json)
        // The caller's request object is sent unchanged.
        setBody(request)
    }
