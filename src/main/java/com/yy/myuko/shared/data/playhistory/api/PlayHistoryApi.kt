/*
 * Wraps the play-history endpoints as suspend calls that return Either, so network and parse
 * failures come back as a DomainError Left rather than being thrown. Each call posts a JSON body
 * through the inherited safeCall, and any Left from it is returned as it is. The upload and list
 * calls then deserialize the ApiResponse envelope and cast its data field, catching anything
 * thrown on the way. Batch delete ignores the body and reports only success or failure.
 */
package com.yy.myuko.shared.data.playhistory.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryApiResponseData
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryBatchDeleteRequest
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryListRequest
import com.yy.myuko.shared.data.playhistory.model.PlayHistorySyncRequest
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryUploadApiData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 播放历史 HTTP API。
 * 接口均为 POST + JSON body。
 */
class PlayHistoryApi(client: HttpClient) : ApiClient(client) {

    /** 上传同步历史记录：POST /api/v1/app/client/history/upload */
    suspend fun syncPlayHistory(request: PlayHistorySyncRequest): Either<DomainError, PlayHistoryUploadApiData> {
        val url = "/api/v1/app/client/history/upload"
        val response = safeCall {
            post(url) {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }
        // A Left from safeCall carries no response, so it already fits the method's return type
        // and is passed on unchanged.
        return when (response) {
            // 解析响应中的 data 字段，异常映射为 DomainError
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // Casting data to a non-null type throws when the envelope's data is null, and
                    // Either.catch turns that into a Left instead of a crash.
                    response.value.body<ApiResponse<PlayHistoryUploadApiData>>().data as PlayHistoryUploadApiData
                },
                "safeCallWithData",
            )
            is Either.Left -> response
        }
    }

    /** 批量删除历史记录：POST /api/v1/app/client/history/batchDelete */
    suspend fun batchDeleteHistories(videoIds: List<String>): Either<DomainError, Unit> =
        safeCall {
            // The response body is never read, and the map { } below reduces any success to Unit.
            // An empty id list is still posted.
            post("/api/v1/app/client/history/batchDelete") {
                contentType(ContentType.Application.Json)
                setBody(PlayHistoryBatchDeleteRequest(videoIds))
            }
        }.map { }

    /** 分页获取历史记录：POST /api/v1/app/client/history/list */
    suspend fun getCloudHistoryTimeline(
        pageIndex: Int,
        pageSize: Int,
    ): Either<DomainError, PlayHistoryApiResponseData> =
        postCloudHistoryList(PlayHistoryListRequest(pageIndex, pageSize, true))

    /**
     * Follows the same parse and error path as syncPlayHistory, with only the envelope's data type
     * changed.
     */
    private suspend fun postCloudHistoryList(request: PlayHistoryListRequest): Either<DomainError, PlayHistoryApiResponseData> {
        val response = safeCall {
            post("/api/v1/app/client/history/list") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }
        return when (response) {
            // 解析响应中的 data 字段，异常映射为 DomainError
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    response.value.body<ApiResponse<PlayHistoryApiResponseData>>().data as PlayHistoryApiResponseData
                },
                "safeCallWithData",
            )
            is Either.Left -> response
        }
    }
}
