/*
 * Reports a finished task by posting a TaskCompleteRequest as JSON to the VIP-center task
 * endpoint, returning the raw HttpResponse undecoded.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.TaskCompleteRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.HttpMethod

public suspend fun HttpClient.completeTaskCall(body: TaskCompleteRequest): HttpResponse {
    return request {
        method = HttpMethod.Post
        // Unlike the other calls here, this path sits under the vipCenter route rather than
        // welfare.
        url("/api/v1/app/client/vipCenter/task/complete")
        contentType(ContentType.Application.Json)
        setBody(body)
    }
}
