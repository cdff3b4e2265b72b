/*
 * Sends a BindingEmailRequest as JSON in a POST to a fixed bind-email path and hands back the raw
 * response. The class is itself a suspend function over HttpClient, so callers pass in the client
 * and interpret the status and body themselves.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.BindingEmailRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class BindingEmailCall(
    private val request: BindingEmailRequest,
) : suspend (io.ktor.client.HttpClient) -> io.ktor.client.statement.HttpResponse {

    override suspend fun invoke(client: HttpClient): HttpResponse {
            val builder = HttpRequestBuilder()
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                        // The path has no host, so the client's setup decides which server
                        // receives it.
                        url("/api/v1/app/client/auth/bindEmail")
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }

            // Copies the built request into a fresh builder through takeFrom before sending it.
            return io.ktor.client.request.HttpRequestBuilder()
                    .takeFrom(builder)
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                    }.run {
                        client.request(this)
                    }
    }
}
