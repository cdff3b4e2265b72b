/*
 * Posts a refresh-token payload as JSON to the given URL and returns the raw response, leaving
 * status checks and decoding to the caller.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.RefreshTokenApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun refreshTokenRequest(client: HttpClient, url: String, request: RefreshTokenApiRequest, block: HttpRequestBuilder.() -> Unit): HttpResponse = client.post {
            method  = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            setBody(request)
            
            // Runs after the defaults, so the caller can add headers or override the URL, content
            // type or body set above.
            block()
            }
