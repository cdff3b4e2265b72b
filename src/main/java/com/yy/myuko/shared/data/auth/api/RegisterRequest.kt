/*
 * Sends a registration payload as a JSON POST to the given URL and returns the unread response;
 * the caller checks the status and decodes the body.
 */
package com.yy.myuko.shared.data.auth.api

import com.yy.myuko.shared.data.auth.model.RegisterApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

suspend fun registerRequest(client: HttpClient, url: String, request: RegisterApiRequest): HttpResponse = client.post {
            method  = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            // The client's installed content negotiation serializes this object; without a JSON
            // converter Ktor cannot encode the type.
            setBody(request)
            }
