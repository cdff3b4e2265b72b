/*
 * Posts a ResetPasswordRequest as JSON to a URL chosen by the caller and returns the unprocessed
 * response. It is a suspend function over HttpClient: the first builder sets the method, URL,
 * content type and body, and a second builder takes these over and is the one sent.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.reset.model.ResetPasswordRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class ChangePasswordCall(
    private val url: String,
    private val request: ResetPasswordRequest,
) : suspend (HttpClient) -> HttpResponse {

    override suspend fun invoke(client: HttpClient): HttpResponse {
            val builder = HttpRequestBuilder()
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                        // The qualified this picks the constructor field, not the builder's own
                        // url property.
                        url(this@ChangePasswordCall.url)
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }

            return io.ktor.client.request.HttpRequestBuilder()
                    .takeFrom(builder)
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                    }.run {
                        client.request(this)
                    }
    }
}
