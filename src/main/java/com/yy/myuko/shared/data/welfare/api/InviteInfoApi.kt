/*
 * Requests invite information through a JSON POST that takes no parameters, returning the raw
 * HttpResponse so the caller checks status and decodes it.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 福利中心 Ktor 接口（POST、JSON）。
 */
suspend fun HttpClient.getInviteInfoCall(): HttpResponse = post("/api/v1/app/client/welfare/inviteInfo") {
    contentType(ContentType.Application.Json)
    // An empty map gives the body no fields while it is still sent as JSON.
    setBody(emptyMap<String, String>())
}
