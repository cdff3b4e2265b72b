/*
 * Posts a LegacyTokenExchangeApiRequest as JSON to a caller-given URL and returns the raw
 * HttpResponse, with no status check or body parsing here. Because it is a suspend function over
 * HttpClient, an instance is built once with its URL and request and then invoked with the client
 * that should send it.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.LegacyTokenExchangeApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class ExchangeLegacyTokenCall(
    private val url: String,
    private val request: LegacyTokenExchangeApiRequest,
) : suspend (io.ktor.client.HttpClient) -> io.ktor.client.statement.HttpResponse {

    override suspend fun invoke(client: HttpClient): HttpResponse {
            val builder = HttpRequestBuilder()
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                        url(this@ExchangeLegacyTokenCall.url)
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }

            // The builder that is sent is a takeFrom copy of the one above, with POST set again on
            // it.
            return io.ktor.client.request.HttpRequestBuilder()
                    .takeFrom(builder)
                    .apply {
                        this.method = io.ktor.http.HttpMethod.Post
                    }.run {
                        client.request(this)
                    }
    }
}
