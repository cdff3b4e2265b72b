/*
 * Posts a LoginApiRequest as JSON to the caller's URL and returns the response undecoded; being
 * inline and suspending, it must be called from a coroutine.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.LoginApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend inline fun loginResponse(
    client: HttpClient,
    url: String,
    request: LoginApiRequest,
): HttpResponse =
    client.preparePost(url) {
        contentType(ContentType.Application.Json)
        // The request object is turned into JSON by the client's serializer, so LoginApiRequest
        // must be serializable by it.
        setBody(request)
    }.execute()
