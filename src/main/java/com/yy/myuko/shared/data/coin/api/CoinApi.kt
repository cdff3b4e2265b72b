/*
 * Fetches one page of coin transaction records. getCoinRecords sends a JSON POST through the
 * inherited safeCall. On success it decodes the body as an ApiResponse and extracts data inside
 * Either.catch, then hands the caught result to mapAndLogThrowableToDomainError. A Left from
 * safeCall is returned unchanged.
 */
package com.yy.myuko.shared.data.coin.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.coin.model.CoinRecordListApiData
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class CoinApi(client: HttpClient) : ApiClient(client) {

    /**
     * 查询金币流水，对应服务端 `POST /api/v1/app/client/vipCenter/coin/records`。
     */
    suspend fun getCoinRecords(
        pageIndex: Int,
        pageSize: Int,
        filter: CoinRecordFilter
    ): Either<DomainError, CoinRecordListApiData> {
        val response = safeCall {
            post("/api/v1/app/client/vipCenter/coin/records") {
                contentType(ContentType.Application.Json)
                // Only the filter's flow value goes into the request body, alongside the paging
                // values.
                setBody(CoinRecordsRequest(pageIndex, pageSize, filter.flow))
            }
        }
        // A null data field fails the non-null cast, so Either.catch captures it as a Left.
        return when (response) {
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // 解包响应中的 data 字段，缺失时视为错误
                    response.value.body<ApiResponse<CoinRecordListApiData>>().data as CoinRecordListApiData
                },
                "safeCallWithData"
            )
            is Either.Left -> response
        }
    }
}
