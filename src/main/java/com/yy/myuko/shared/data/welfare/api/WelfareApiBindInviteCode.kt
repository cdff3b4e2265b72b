/*
 * Posts a BindInviteCodeRequest as JSON to the invite-code binding endpoint and returns the raw
 * HttpResponse, so callers check the status and decode the body.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.BindInviteCodeRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.HttpMethod

public suspend fun HttpClient.bindInviteCodeCall(body: BindInviteCodeRequest): HttpResponse {
    return request {
        method = HttpMethod.Post
        // The path carries no host; the client's configuration supplies it.
        url("/api/v1/app/client/welfare/bindInviteCode")
        contentType(ContentType.Application.Json)
        setBody(body)
    }
}
