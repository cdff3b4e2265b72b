/*
 * Posts a parameterless sign-in to the sign-in task endpoint, returning the unread HttpResponse.
 */
package com.yy.myuko.shared.data.welfare.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

suspend fun HttpClient.signInCall(): HttpResponse { val response = post(urlString = "/api/v1/app/client/vipCenter/task/signIn") { contentType(type = ContentType.Application.Json)
// Sends an empty map so a body still goes out under the JSON content type.
setBody(body = mapOf<String, String>()) } 
return response
 }
