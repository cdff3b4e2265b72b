/*
 * Posts a calendar query to the backend and returns either a DomainError or the decoded video
 * data. Transport failures come back from safeCall, inherited from ApiClient, as a DomainError.
 * Body decoding runs only after a successful response, and its failures are mapped separately.
 */
package com.yy.myuko.shared.data.calendar.api

import arrow.core.Either
import arrow.core.nonFatalOrThrow
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.calendar.model.CalendarVideoResponseData
import com.yy.myuko.shared.data.calendar.model.CalendarVideosRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import org.koin.core.component.KoinComponent

class CalendarApi(client: HttpClient) : ApiClient(client), KoinComponent {

    suspend fun fetchCalendarVideos(
        request: CalendarVideosRequest
    ): Either<DomainError, CalendarVideoResponseData> {
        //往后端发送请求，后端返回的数据封装再ApiResponse中
        // 分两步：
        // 1) 先做网络 + HTTP / 取消错误处理，拿到 HttpResponse（或 DomainError）
        // 2) 只有 httpResponse 是 Right 时，才在独立的 Either 里解析 ApiResponse<CalendarVideoResponseData>
        val httpEither: Either<DomainError, HttpResponse> = safeCall {
            // 构造 POST 请求，请求体为日历查询参数
            post("/api/v1/app/client/schedule/calendar") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }

        // A Left from the request step is returned unchanged, so no decoding is attempted.
        return when (httpEither) {
            is Either.Right -> {
                val httpResponse = httpEither.value
                // 只有 httpResponse 是 Right 时，这里的 catch 才会去接管 call.body<T>() 抛出的异常
                val parsed: Either<Throwable, CalendarVideoResponseData> = try {
                    val apiResponse: ApiResponse<CalendarVideoResponseData> =
                        httpResponse.call.body<ApiResponse<CalendarVideoResponseData>>()
                    // A null data field fails this non-null cast and lands in the catch below as a
                    // Left.
                    Either.Right(apiResponse.data as CalendarVideoResponseData)
                } catch (e: Throwable) {
                    // nonFatalOrThrow rethrows fatal errors, including coroutine cancellation, so
                    // only ordinary decoding failures become a Left.
                    Either.Left(e.nonFatalOrThrow())
                }
                // Turns a Throwable Left into a DomainError, while a Right passes through.
                mapAndLogThrowableToDomainError(parsed, "safeCallWithData")
            }
            is Either.Left -> httpEither
        }
    }

}
