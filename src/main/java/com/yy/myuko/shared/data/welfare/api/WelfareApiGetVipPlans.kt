/*
 * Posts to the VIP plans endpoint with an empty-map JSON body and returns the raw HttpResponse for
 * the caller to check and decode.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getVipPlansCall(): HttpResponse {
    val localVariableBody: Map<String, String> = emptyMap()
    val response = post("/api/v1/app/client/vipCenter/plans") {
        contentType(ContentType.Application.Json)
        method = io.ktor.http.HttpMethod.Post
        setBody(localVariableBody)
    }
    return response
}
