/*
 * Sends the video ids as a JSON POST body to the engagement-counts endpoint and returns the
 * unwrapped data payload or a domain error. Sending the request and reading the body are two
 * separate steps that can each fail.
 */
package com.yy.myuko.shared.data.engagement.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.engagement.model.EngagementCountApiData
import com.yy.myuko.shared.data.engagement.model.EngagementCountRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class EngagementCountApi(
    client: HttpClient
) : ApiClient(client) {
    suspend fun getCounts(videoIds: List<String>): Either<DomainError, EngagementCountApiData> {
        val response = safeCall {
            post("/api/v1/app/client/video/engagement-counts") {
                contentType(ContentType.Application.Json)
                setBody(EngagementCountRequest(videoIds))
            }
        }
        // A Left from safeCall is returned unchanged, so the body is only read after the request
        // has succeeded.
        return when (response) {
            is Either.Left -> response
            is Either.Right -> mapAndLogThrowableToDomainError(
                // Failures while reading the body are logged and mapped to a domain error
                Either.catch {
                    // A null data field fails the cast and throws. Either.catch then turns it into
                    // a Left, the same as a failed decode.
                    response.value.body<ApiResponse<EngagementCountApiData>>().data as EngagementCountApiData
                },
                "safeCallWithData"
            )
        }
    }
}
