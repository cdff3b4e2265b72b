/*
 * Sends episode like requests to the backend over HTTP and returns each result as an Either with a
 * DomainError on the left. Every method takes the same two-stage path: ApiClient's safeCall posts
 * the request object as a JSON body, then the response body is decoded as an ApiResponse envelope
 * whose data is cast to the expected type inside Either.catch. The three methods share no state,
 * so they can be called in any order.
 */
package com.yy.myuko.shared.data.episode.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.episode.model.EpisodeItemLikeRequest
import com.yy.myuko.shared.data.episode.model.EpisodeItemLikeStatusResponseData
import com.yy.myuko.shared.data.episode.model.EpisodeLikeCountRequest
import com.yy.myuko.shared.data.episode.model.EpisodeLikeCountResponseData
import com.yy.myuko.shared.data.episode.model.EpisodeLikedStatusRequest
import com.yy.myuko.shared.data.episode.model.EpisodeLikedStatusResponseData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 单集点赞相关接口
 */
class EpisodeItemLikeApi(
    client: HttpClient
) : ApiClient(client) {

    /**
     * 取得单集点赞数
     */
    suspend fun getLikeCount(request: EpisodeLikeCountRequest): Either<DomainError, EpisodeLikeCountResponseData> {
        // A Left from safeCall is returned at once, so no decoding is tried after a failed call;
        // only a Right yields the raw response used below.
        val response = when (val result = safeCall {
            post("/api/v1/app/client/episode/like-count") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the response payload; failures are mapped to a DomainError and logged
        return mapAndLogThrowableToDomainError(
            Either.catch {
                // If the envelope's data is null, the cast throws; Either.catch turns that, like a
                // decoding failure, into a Left instead of letting the exception escape.
                response.body<ApiResponse<EpisodeLikeCountResponseData>>().data as EpisodeLikeCountResponseData
            },
            "safeCallWithData"
        )
    }

    /**
     * 取得单集是否已点赞状态
     */
    suspend fun getLikedStatus(request: EpisodeLikedStatusRequest): Either<DomainError, EpisodeLikedStatusResponseData> {
        val response = when (val result = safeCall {
            post("/api/v1/app/client/episode/liked-status") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        return mapAndLogThrowableToDomainError(
            Either.catch {
                // Same decode-and-cast as getLikeCount, applied to the liked-status payload.
                response.body<ApiResponse<EpisodeLikedStatusResponseData>>().data as EpisodeLikedStatusResponseData
            },
            "safeCallWithData"
        )
    }

    /**
     * 点赞/取消点赞
     */
    suspend fun toggleLike(request: EpisodeItemLikeRequest): Either<DomainError, EpisodeItemLikeStatusResponseData> {
        val response = when (val result = safeCall {
            // Both liking and unliking go to this one endpoint, and nothing here chooses between
            // them; the request is sent as given.
            post("/api/v1/app/client/episode/like") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        return mapAndLogThrowableToDomainError(
            Either.catch {
                response.body<ApiResponse<EpisodeItemLikeStatusResponseData>>().data as EpisodeItemLikeStatusResponseData
            },
            "safeCallWithData"
        )
    }
}
