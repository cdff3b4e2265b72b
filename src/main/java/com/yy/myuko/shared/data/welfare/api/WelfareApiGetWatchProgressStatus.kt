/*
 * Asks for a task's watch-progress status: the task code is wrapped in a
 * WatchProgressStatusRequest, posted as the JSON body, and the raw HttpResponse returned
 * undecoded.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.WatchProgressStatusRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getWatchProgressStatusCall(taskCode: String?): HttpResponse {
    // A null taskCode is passed through unchanged, and WatchProgressStatusRequest decides how it
    // is serialized.
    val localVariableBody: WatchProgressStatusRequest = WatchProgressStatusRequest(taskCode)
    val response = post("/api/v1/app/client/vipCenter/task/watch-progress/status") {
        contentType(ContentType.Application.Json)
        method = io.ktor.http.HttpMethod.Post
        setBody(localVariableBody)
    }
    return response
}
