/*
 * Posts to the VIP center info endpoint and returns the raw HttpResponse unread, so status checks
 * and decoding fall to the caller.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getVipCenterInfoCall():HttpResponse{
    // The request carries no fields, so an empty map goes out as the JSON body.
    val localVariableBody: Map<String, String> = emptyMap()
    val response = post("/api/v1/app/client/vipCenter/info") {
        contentType(ContentType.Application.Json)
        method = io.ktor.http.HttpMethod.Post
        setBody(localVariableBody)
    }
    return response
}
