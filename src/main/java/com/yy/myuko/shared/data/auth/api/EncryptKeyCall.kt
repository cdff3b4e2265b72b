/*
 * Posts an empty JSON object to a caller-supplied URL and returns the raw response. As a suspend
 * function over HttpClient it needs only the URL; invoke builds the request, copies it into a new
 * builder with takeFrom and sends that copy through the given client.
 */
package com.yy.myuko.shared.data.auth.api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class EncryptKeyCall(
    private val url: String,
) : suspend (io.ktor.client.HttpClient) -> io.ktor.client.statement.HttpResponse {

    override suspend fun invoke(client: HttpClient): HttpResponse {
            val builder = HttpRequestBuilder()
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                        url(this@EncryptKeyCall.url)
                        contentType(ContentType.Application.Json)
                        // The endpoint expects an empty JSON object as body
                        setBody(emptyMap<String, String>())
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
