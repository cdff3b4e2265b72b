/*
 * Wraps the ad and observability HTTP endpoints as suspend functions that return Either instead of
 * throwing. Every method runs in two stages. First the request runs inside the inherited safeCall,
 * and a Left from it is returned at once. Then the successful response is decoded as an
 * ApiResponse envelope, and its data field is cast to the expected type. A decoding failure is
 * caught as a Throwable Left and passed, with a label, to the inherited
 * mapAndLogThrowableToDomainError, which turns it into a DomainError. The methods keep no state of
 * their own and can be called in any order.
 */
package com.yy.myuko.shared.data.ad.api

import arrow.core.Either
import arrow.core.nonFatalOrThrow
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo

internal class AdApi(client: HttpClient) : ApiClient(client) {
    suspend fun getConfig(
        appId: String,
        channel: String?,
        forceRefresh: Boolean,
    ): Either<DomainError, GetConfigResponse> {
        // On Right the when yields the HTTP response. A Left from safeCall can only hold a
        // DomainError, because it is returned directly as this method's result. It therefore skips
        // both the decoding stage and the mapper below.
        val response = when (val result = safeCall {
            get("/api/ads/config") {
                parameter("channel", channel)
                parameter("appId", appId)
                // forceRefresh is sent only as "true". When it is false the parameter is left out
                // entirely rather than sent as "false", so the query matches a plain request with
                // just channel and appId.
                if (forceRefresh) {
                    parameter("forceRefresh", "true")
                }
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the ApiResponse envelope; a missing body or data ends up as a Left
        val either: Either<Throwable, GetConfigResponse> = try {
            // typeInfo captures the full generic type ApiResponse<GetConfigResponse>, so the body
            // is read with its type argument. The first cast afterward is unchecked on that
            // argument and only restores the static type.
            val body = response.call.bodyNullable(typeInfo<ApiResponse<GetConfigResponse>>())
            Either.Right((body as ApiResponse<GetConfigResponse>).data as GetConfigResponse)
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows throwables that Arrow classes as fatal, such as coroutine
            // cancellation. Only ordinary failures, like a null body or a data value of the wrong
            // type, become a Left.
            Either.Left(e.nonFatalOrThrow())
        }
        // Only decoding failures pass through this mapper. Every method here passes the same
        // "safeCallWithData" label, so the label alone does not tell the endpoints apart.
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * Sends appId, adId and nonce as query parameters of a GET, passing the nonce through
     * unchanged, and returns the decoded signature data.
     */
    suspend fun getSignature(
        appId: String,
        adId: String?,
        nonce: String,
    ): Either<DomainError, GetSignatureResponse> {
        val response = when (val result = safeCall {
            get("/api/ads/signature") {
                parameter("appId", appId)
                parameter("adId", adId)
                parameter("nonce", nonce)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, GetSignatureResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<GetSignatureResponse>>())
            Either.Right((body as ApiResponse<GetSignatureResponse>).data as GetSignatureResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * The posted map always sets source to "REWARDED_AD" and sends rewardId as idempotencyKey.
     * Repeating a claim with the same rewardId therefore resends the same key.
     */
    suspend fun claimReward(
        adId: String,
        rewardId: String,
        sessionId: String?,
    ): Either<DomainError, ClaimRewardResponse> {
        val response = when (val result = safeCall {
            post("/api/ads/reward/claim") {
                contentType(ContentType.Application.Json)
                setBody(
                    mapOf(
                        "source" to "REWARDED_AD",
                        "idempotencyKey" to rewardId,
                        "adId" to adId,
                        "sessionId" to sessionId,
                    )
                )
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, ClaimRewardResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<ClaimRewardResponse>>())
            Either.Right((body as ApiResponse<ClaimRewardResponse>).data as ClaimRewardResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * Queries reward status for one userId. As in every method here, a successful HTTP call whose
     * envelope has null data still ends as a Left.
     */
    suspend fun getRewardStatus(userId: String): Either<DomainError, GetRewardStatusResponse> {
        val response = when (val result = safeCall {
            get("/api/ads/reward/status") {
                parameter("userId", userId)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, GetRewardStatusResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<GetRewardStatusResponse>>())
            Either.Right((body as ApiResponse<GetRewardStatusResponse>).data as GetRewardStatusResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * A GET that takes only appId. Unlike getConfig, it sends no channel or refresh flag.
     */
    suspend fun getSlots(appId: String?): Either<DomainError, GetSlotsResponse> {
        val response = when (val result = safeCall {
            get("/api/ads/slots") {
                parameter("appId", appId)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, GetSlotsResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<GetSlotsResponse>>())
            Either.Right((body as ApiResponse<GetSlotsResponse>).data as GetSlotsResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * Posts only sessionId and adId. The decoded ReportNoFillResponse goes through the same
     * envelope check, so an empty data field is reported as an error even though the report was
     * sent.
     */
    suspend fun reportNoFill(
        adId: String,
        sessionId: String,
    ): Either<DomainError, ReportNoFillResponse> {
        val response = when (val result = safeCall {
            post("/api/ads/reports/no-fill") {
                contentType(ContentType.Application.Json)
                setBody(
                    mapOf(
                        "sessionId" to sessionId,
                        "adId" to adId,
                    )
                )
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, ReportNoFillResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<ReportNoFillResponse>>())
            Either.Right((body as ApiResponse<ReportNoFillResponse>).data as ReportNoFillResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    /**
     * rewardId is sent under its own key here, not as idempotencyKey, and no source field is set,
     * unlike claimReward.
     */
    suspend fun reportClose(
        adId: String,
        rewardId: String,
        sessionId: String,
    ): Either<DomainError, ReportCloseResponse> {
        val response = when (val result = safeCall {
            post("/api/ads/reports/close") {
                contentType(ContentType.Application.Json)
                setBody(
                    mapOf(
                        "rewardId" to rewardId,
                        "sessionId" to sessionId,
                        "adId" to adId,
                    )
                )
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, ReportCloseResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<ReportCloseResponse>>())
            Either.Right((body as ApiResponse<ReportCloseResponse>).data as ReportCloseResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    suspend fun reportEvent(
        event: ReportEventRequest,
    ): Either<DomainError, ReportEventResponse> {
        val response = when (val result = safeCall {
            post("/api/observability/events") {
                contentType(ContentType.Application.Json)
                // The single event is wrapped in a one-element list under "events", so each call
                // reports exactly one event.
                setBody(mapOf("events" to listOf(event)))
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either: Either<Throwable, ReportEventResponse> = try {
            val body = response.call.bodyNullable(typeInfo<ApiResponse<ReportEventResponse>>())
            Either.Right((body as ApiResponse<ReportEventResponse>).data as ReportEventResponse)
        } catch (e: Throwable) {
            Either.Left(e.nonFatalOrThrow())
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }
}
