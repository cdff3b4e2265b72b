/*
 * Posts a SubscribeRequest as JSON to the subscribe endpoint, outside the task path, returning the
 * HttpResponse.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.SubscribeRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Returned without status checks, so callers decide how to treat failures.
 */
suspend fun HttpClient.subscribeCall(request: SubscribeRequest): HttpResponse { val response = post(urlString = "/api/v1/app/client/vipCenter/subscribe") { contentType(type = ContentType.Application.Json)
setBody(body = request) } 
return response
 }
