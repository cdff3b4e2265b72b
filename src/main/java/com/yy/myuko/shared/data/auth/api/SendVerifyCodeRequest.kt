/*
 * Posts a send-verification-code payload as JSON to the given URL and returns the response
 * unchanged; interpreting success or failure is left to the caller.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.SendVerifyCodeApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun sendVerifyCodeRequest(client: HttpClient, url: String, request: SendVerifyCodeApiRequest): HttpResponse = client.post {
            method  = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            // The body is encoded by the client's content negotiation, so this client needs a JSON
            // converter installed.
            setBody(request)
            }
