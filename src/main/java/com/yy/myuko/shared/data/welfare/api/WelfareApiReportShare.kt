/*
 * Reports a share: the platform string is wrapped in a ReportShareRequest, posted as the JSON
 * body, and the raw HttpResponse is returned for the caller to check and decode.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.ReportShareRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.reportShareCall(platform: String): HttpResponse {
    val localVariableBody: ReportShareRequest = ReportShareRequest(platform)
    val response = post("/api/v1/app/client/vipCenter/task/reportShare") {
        contentType(ContentType.Application.Json)
        method = io.ktor.http.HttpMethod.Post
        setBody(localVariableBody)
    }
    return response
}
