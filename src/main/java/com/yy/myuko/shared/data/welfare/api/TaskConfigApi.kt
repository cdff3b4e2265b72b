/*
 * Fetches one task's configuration by POSTing its task code as JSON, returning the raw
 * HttpResponse for the caller to check and decode.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.TaskConfigRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getTaskConfigCall(taskCode: String): HttpResponse =
    post("/api/v1/app/client/vipCenter/task/config") {
        contentType(ContentType.Application.Json)
        // The code is passed through unchanged and wrapped in TaskConfigRequest so it goes out as
        // a JSON object.
        setBody(TaskConfigRequest(taskCode))
    }
