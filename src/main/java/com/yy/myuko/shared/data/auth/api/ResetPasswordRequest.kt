/*
 * Posts a password-reset payload as JSON to the given URL and returns the raw response, with no
 * status check, retry or decoding here.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.ResetPasswordApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun resetPasswordRequest(client: HttpClient, url: String, request: ResetPasswordApiRequest): HttpResponse = client.post {
            method  = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            // Serialization of the request object depends on the JSON content negotiation
            // configured on the passed client.
            setBody(request)
            }
