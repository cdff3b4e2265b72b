/*
 * Posts a crash report as JSON to the diagnostic crash endpoint and returns either the decoded
 * response data or a DomainError. A transport failure from safeCall is returned at once as its
 * Left. A successful response is then unwrapped from the ApiResponse envelope inside Either.catch,
 * and any exception there goes to mapAndLogThrowableToDomainError.
 */
package com.yy.myuko.shared.data.crash.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.crash.model.CrashReportRequest
import com.yy.myuko.shared.data.crash.model.CrashReportResponseData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 崩溃日志上报 API。
 *
 * POST `/api/v1/app/client/diagnostic/crash`
 */
class CrashReportApi(
    client: HttpClient,
) : ApiClient(client) {
    suspend fun report(request: CrashReportRequest): Either<DomainError, CrashReportResponseData> {
        val response = when (
            val result = safeCall { client ->
                client.post("/api/v1/app/client/diagnostic/crash") {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the ApiResponse envelope; any failure is mapped to a DomainError below
        val either = Either.catch {
            // If data is null, the cast to the non-null type throws, and Either.catch turns that
            // into a Left instead of returning null.
            response.body<ApiResponse<CrashReportResponseData>>().data as CrashReportResponseData
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }
}
