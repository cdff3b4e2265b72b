/*
 * Posts a no-fill report for an ad slot and returns the raw response to the caller.
 */
package com.yy.myuko.shared.data.ad.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.reportNoFill(signature: String, slotCode: String): HttpResponse =
    post {
        // Only a path is given here; scheme and host come from the client's setup.
        url("/api/v1/app/client/ad/reportNoFill")
        contentType(ContentType.Application.Json)
        setBody(ReportNoFillRequest(signature, slotCode))
    }
