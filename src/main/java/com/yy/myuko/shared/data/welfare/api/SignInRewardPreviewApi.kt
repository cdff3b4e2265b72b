/*
 * Requests the sign-in reward preview through a JSON POST that takes no parameters, returning the
 * raw HttpResponse undecoded to the caller.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.getSignInRewardPreviewCall(): HttpResponse =
    post("/api/v1/app/client/vipCenter/signIn/rewardPreview") {
        contentType(ContentType.Application.Json)
        // Empty map body: the endpoint gets no inputs, matching the invite-info call's request
        // shape.
        setBody(emptyMap<String, String>())
    }
