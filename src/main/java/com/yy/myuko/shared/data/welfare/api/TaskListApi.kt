/*
 * Fetches the task list through a JSON POST, optionally filtered by task id, and returns the raw
 * HttpResponse undecoded.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getTaskListCall(taskId: String?): HttpResponse =
    post("/api/v1/app/client/vipCenter/task/list") {
        contentType(ContentType.Application.Json)
        setBody(
            if (taskId != null) {
                mapOf("taskId" to taskId)
            } else {
                emptyMap<String, String>()
            },
        )
    }
