/*
 * Wraps the download HTTP endpoints as suspend functions, each returning an Either with a
 * DomainError on the left and a typed payload on the right. Every function takes the same path:
 * the Ktor request is built inside safeCall inherited from ApiClient, a Left from that stage is
 * returned unchanged, and a successful response has its body decoded as an ApiResponse whose data
 * is cast to the expected type. GET endpoints send their inputs as query parameters, and POST
 * endpoints send a JSON body. The class holds no state between calls, so nothing here enforces an
 * order among the claim, renew and release requests.
 */
package com.yy.myuko.shared.data.download.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.download.model.BatchCredentialApiData
import com.yy.myuko.shared.data.download.model.BatchCredentialRequest
import com.yy.myuko.shared.data.download.model.BatchOrderApiData
import com.yy.myuko.shared.data.download.model.BatchOrderRequest
import com.yy.myuko.shared.data.download.model.CacheListApiData
import com.yy.myuko.shared.data.download.model.DownloadEpisodesApiData
import com.yy.myuko.shared.data.download.model.DownloadQuotaApiData
import com.yy.myuko.shared.data.download.model.DownloadResolveApiData
import com.yy.myuko.shared.data.download.model.ReleaseBatchCredentialApiData
import com.yy.myuko.shared.data.download.model.VideoIdMappingApiData
import com.yy.myuko.shared.data.download.model.VideoIdMappingRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Each call runs the request through safeCall, then decodes the ApiResponse envelope and unwraps its data;
// decoding failures are mapped to a DomainError.
class DownloadApi(
    client: HttpClient
) : ApiClient(client) {

    /**
     * Takes no arguments, so the only ways to get a Left are a failed request or a body that
     * cannot be decoded into the envelope with non-null data.
     */
    suspend fun getDownloadQuota(): Either<DomainError, DownloadQuotaApiData> =
        when (val result = safeCall { get("download/quota") }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // Both body() and the cast run inside Either.catch. A malformed body, or a
                    // null data field (casting null to a non-null type throws), becomes a Left
                    // through mapAndLogThrowableToDomainError instead of escaping the suspend
                    // call. Every function in this class passes the same label string here.
                    result.value.body<ApiResponse<DownloadQuotaApiData>>().data as DownloadQuotaApiData
                },
                "safeCallWithData"
            )
        }

    /**
     * Claim, renew and release all post the same BatchCredentialRequest type, each to its own
     * path. Claim and renew decode BatchCredentialApiData, while release decodes
     * ReleaseBatchCredentialApiData.
     */
    suspend fun claimBatchCredential(
        request: BatchCredentialRequest?
    ): Either<DomainError, BatchCredentialApiData> =
        when (val result = safeCall { post("download/credential/claim") { contentType(ContentType.Application.Json); setBody(request) } }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<BatchCredentialApiData>>().data as BatchCredentialApiData
                },
                "safeCallWithData"
            )
        }

    suspend fun renewBatchCredential(
        request: BatchCredentialRequest?
    ): Either<DomainError, BatchCredentialApiData> =
        when (val result = safeCall { post("download/credential/renew") { contentType(ContentType.Application.Json); setBody(request) } }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<BatchCredentialApiData>>().data as BatchCredentialApiData
                },
                "safeCallWithData"
            )
        }

    suspend fun releaseBatchCredential(
        request: BatchCredentialRequest?
    ): Either<DomainError, ReleaseBatchCredentialApiData> =
        when (val result = safeCall { post("download/credential/release") { contentType(ContentType.Application.Json); setBody(request) } }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<ReleaseBatchCredentialApiData>>().data as ReleaseBatchCredentialApiData
                },
                "safeCallWithData"
            )
        }

    /**
     * A parameterless GET like the quota call, with the same error mapping.
     */
    suspend fun getCacheList(): Either<DomainError, CacheListApiData> =
        when (val result = safeCall { get("download/cache-list") }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<CacheListApiData>>().data as CacheListApiData
                },
                "safeCallWithData"
            )
        }

    /**
     * The nullable request is passed to setBody as is. The JSON content type is set before the
     * body, so the client's content negotiation can choose a JSON serializer for it.
     */
    suspend fun createBatchOrder(
        request: BatchOrderRequest?
    ): Either<DomainError, BatchOrderApiData> =
        when (val result = safeCall { post("download/batch-order") { contentType(ContentType.Application.Json); setBody(request) } }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<BatchOrderApiData>>().data as BatchOrderApiData
                },
                "safeCallWithData"
            )
        }

    /**
     * Follows the same POST-then-decode pattern as the credential calls. The request is sent
     * without being checked first, and the decoded VideoIdMappingApiData is returned as is.
     */
    suspend fun mapLegacyVideoIds(
        request: VideoIdMappingRequest?
    ): Either<DomainError, VideoIdMappingApiData> =
        when (val result = safeCall { post("download/video-id-mapping") { contentType(ContentType.Application.Json); setBody(request) } }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<VideoIdMappingApiData>>().data as VideoIdMappingApiData
                },
                "safeCallWithData"
            )
        }

    suspend fun getDownloadEpisodes(
        videoId: Long,
        episodeKey: String?
    ): Either<DomainError, DownloadEpisodesApiData> =
        when (val result = safeCall {
            get("download/episodes") {
                // Ktor's parameter appends only non-null values, so videoId is always sent while a
                // null episodeKey is left out of the query. For example, videoId = 42 with
                // episodeKey = null requests download/episodes?videoId=42.
                parameter("videoId", videoId)
                parameter("episodeKey", episodeKey)
            }
        }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.body<ApiResponse<DownloadEpisodesApiData>>().data as DownloadEpisodesApiData
                },
                "safeCallWithData"
            )
        }

    suspend fun resolveDownload(
        videoId: Long,
        episodeKey: String?,
        videoQuality: Int,
        orderNo: String?
    ): Either<DomainError, DownloadResolveApiData> =
        when (val result = safeCall {
            get("download/resolve") {
                // All four values go into the query string, and null ones are skipped. For
                // example, videoId = 7, episodeKey = "e1", videoQuality = 2 and orderNo = null
                // give download/resolve?videoId=7&episodeKey=e1&videoQuality=2.
                parameter("videoId", videoId)
                parameter("episodeKey", episodeKey)
                parameter("videoQuality", videoQuality)
                parameter("orderNo", orderNo)
            }
        }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // A decode or cast failure here is reported the same way as in every other
                    // call, so callers cannot tell a missing resolve payload from a malformed body
                    // by the Either alone.
                    result.value.body<ApiResponse<DownloadResolveApiData>>().data as DownloadResolveApiData
                },
                "safeCallWithData"
            )
        }

    private companion object
}
