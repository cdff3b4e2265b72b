/*
 * Wraps four danmaku endpoints as suspend calls that POST a request object as a JSON body and
 * return an Either with DomainError on the left. Each call goes through safeCallWithData or
 * safeCall, inherited from ApiClient, and the HttpClient is only passed on to that base class.
 */
package com.yy.myuko.shared.data.danmaku.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.danmaku.model.DanmakuDeleteRequest
import com.yy.myuko.shared.data.danmaku.model.DanmakuListApiData
import com.yy.myuko.shared.data.danmaku.model.DanmakuListRequest
import com.yy.myuko.shared.data.danmaku.model.DanmakuReportRequest
import com.yy.myuko.shared.data.danmaku.model.SendDanmakuApiData
import com.yy.myuko.shared.data.danmaku.model.SendDanmakuRequest
import com.yy.myuko.shared.data.report.ContentReportApiData
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class DanmakuApi(client: HttpClient) : ApiClient(client) {
    /**
     * Uses safeCallWithData, so the right side is the list model rather than Unit as in
     * deleteDanmaku.
     */
    suspend fun getDanmakuList(request: DanmakuListRequest): Either<DomainError, DanmakuListApiData> =
        safeCallWithData {
            post("/api/v1/app/client/comment/danmaku") {
                // Every endpoint here sets this same JSON content type before attaching its
                // request object.
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }

    /**
     * Same pattern as the list call, returning SendDanmakuApiData on success.
     */
    suspend fun sendDanmaku(request: SendDanmakuRequest): Either<DomainError, SendDanmakuApiData> =
        safeCallWithData {
            post("/api/v1/app/client/comment/send") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }

    // The response body is not read; only success or failure of the call matters.
    suspend fun deleteDanmaku(request: DanmakuDeleteRequest): Either<DomainError, Unit> = safeCall {
        post("/api/v1/app/client/comment/danmaku/delete") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }.map { }

    /**
     * Returns ContentReportApiData, a model imported from the report package rather than a
     * danmaku-specific one.
     */
    suspend fun reportDanmaku(request: DanmakuReportRequest): Either<DomainError, ContentReportApiData> = safeCallWithData {
        post("/api/v1/app/client/comment/danmaku/report") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }
}
