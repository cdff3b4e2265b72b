/*
 * Posts a playback diagnostic as JSON and turns the reply into an Either. A Left from safeCall is
 * returned unchanged; otherwise the ApiResponse body is read and its data field unwrapped.
 */
package com.yy.myuko.shared.data.playback.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.playback.model.PlaybackDiagnosticRequest
import com.yy.myuko.shared.data.playback.model.PlaybackDiagnosticResponseData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PlaybackDiagnosticApi(
    client: HttpClient,
) : ApiClient(client) {
    suspend fun report(
        request: PlaybackDiagnosticRequest,
    ): Either<DomainError, PlaybackDiagnosticResponseData> {
        val response = safeCall {
            post("/api/v1/app/client/diagnostic/play") {
                contentType(ContentType.Application.Json)
                // The session id is sent as a header only when present; a null id sends no header
                // at all.
                request.sessionId?.let { header("X-Session-Id", it) }
                setBody(request)
            }
        }
        return when (response) {
            is Either.Left -> response
            is Either.Right -> {
                // Unwrap the ApiResponse payload; any failure is mapped to a domain error
                val data = Either.catch {
                    // Body decoding or the cast can throw; Either.catch captures that as a Left
                    // instead of letting it propagate.
                    response.value.body<ApiResponse<PlaybackDiagnosticResponseData>>().data as PlaybackDiagnosticResponseData
                }
                mapAndLogThrowableToDomainError(data, "safeCallWithData")
            }
        }
    }
}
