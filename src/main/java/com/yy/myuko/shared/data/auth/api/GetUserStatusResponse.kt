/*
 * Sends a GET to a fixed relative auth-status path and returns the response undecoded for the
 * caller to check.
 */
package com.yy.myuko.shared.data.auth.api

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse

internal suspend inline fun getUserStatusResponse(client: HttpClient): HttpResponse =
    client.prepareGet("/api/v1/app/client/auth/status").execute()
