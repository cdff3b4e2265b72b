/*
 * Sends hotplug patch check and report requests as JSON POSTs through the base ApiClient and
 * returns either a DomainError or a result. check reads an ApiResponse envelope from the reply and
 * converts its data to the business model. report only needs the call to succeed. Both wrap the
 * request in safeCall and pass later failures through mapAndLogThrowableToDomainError.
 */
package com.yy.myuko.business.hotplug.core

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.hotplug.mapper.toBusiness
import com.yy.myuko.business.hotplug.mapper.toDto
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchCheckResponse
import com.yy.myuko.business.hotplug.model.PatchCheckResponseDto
import com.yy.myuko.business.hotplug.model.PatchReportRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class HotplugClient(httpClient: HttpClient) : ApiClient(httpClient) {

    private val checkUrl = "/api/v1/client/check-update"
    private val reportUrl = "/api/v1/client/report"

    suspend fun check(request: PatchCheckRequest): Either<DomainError, PatchCheckResponse> {
        // The Right side holds the HTTP response, whose body is read only after safeCall returns,
        // so decoding failures are caught separately below.
        val result = safeCall { client ->
            client.request {
                method = HttpMethod.Post
                url(checkUrl)
                contentType(ContentType.Application.Json)
                setBody(request.toDto())
            }
        }
        val data = when (result) {
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // If data is null, the cast throws, and Either.catch turns that or a decoding
                    // failure into a Left.
                    result.value.body<ApiResponse<PatchCheckResponseDto>>().data as PatchCheckResponseDto
                },
                "safeCallWithData"
            )
            is Either.Left -> result
        }
        // Only a Right is converted; a Left error passes through unchanged.
        return data.map { it.toBusiness() }
    }

    suspend fun report(request: PatchReportRequest): Either<DomainError, Unit> {
        val result = safeCall { client ->
            client.request {
                method = HttpMethod.Post
                url(reportUrl)
                contentType(ContentType.Application.Json)
                setBody(request.toDto())
            }
        }
        // Success here means safeCall returned a response, whatever the body holds.
        return when (result) {
            // A Unit result carries no body to read.
            is Either.Right -> mapAndLogThrowableToDomainError(Either.catch { Unit }, "safeCallWithData")
            is Either.Left -> result
        }
    }
}
