/*
 * Posts a WatchProgressReportRequest as JSON to the watch-progress task endpoint and hands back
 * the raw HttpResponse.
 */
package com.yy.myuko.shared.data.welfare.api

import com.yy.myuko.shared.data.welfare.model.WatchProgressReportRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Status and body are not checked here; callers must inspect the returned response themselves.
 */
suspend fun HttpClient.reportWatchProgressCall(request: WatchProgressReportRequest): HttpResponse { val response = post(urlString = "/api/v1/app/client/vipCenter/task/watch-progress") { contentType(type = ContentType.Application.Json)
setBody(body = request) } 
return response
 }
