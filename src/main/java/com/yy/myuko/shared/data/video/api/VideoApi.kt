/*
 * Sends a JSON POST with the video id to the video-detail endpoint and decodes the wrapped
 * response into VideoInfoApiData. The request runs inside the inherited safeCall, whose Left is
 * returned unchanged; on a Right, decoding is guarded so that a failure also ends as a Left.
 */
package com.yy.myuko.shared.data.video.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.video.model.VideoInfoApiData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class VideoApi(
    client: HttpClient
) : ApiClient(client) {
    suspend fun getVideo(videoId: String): Either<DomainError, VideoInfoApiData> {
        val result = safeCall {
            HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url("/api/v1/app/client/video/detail")
                contentType(ContentType.Application.Json)
                // A single-entry map, sent as a JSON object with one videoId field.
                setBody(mapOf("videoId" to videoId))
            }.let { post(it) }
        }
        return when (result) {
            is Either.Right -> {
                val response = result.value
                // Decode the wrapped payload; any non-fatal failure becomes a Left
                val data = Either.catch {
                    // The cast throws when the data field is null, and Either.catch turns that
                    // into a Left like any decoding error.
                    response.body<ApiResponse<VideoInfoApiData>>().data as VideoInfoApiData
                }
                mapAndLogThrowableToDomainError(data, "safeCallWithData")
            }
            is Either.Left -> result
        }
    }
}
