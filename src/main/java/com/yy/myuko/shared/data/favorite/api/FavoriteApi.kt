/*
 * Ktor client for the favorites endpoints, built on ApiClient. create, list and status decode the
 * response data into typed models through safeCallWithData. delete and batchDelete go through
 * safeCall and discard the body with map {}, so their success value is Unit. Every path is BASE
 * followed by an action name.
 */
package com.yy.myuko.shared.data.favorite.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.favorite.model.FavoriteBatchDeleteRequest
import com.yy.myuko.shared.data.favorite.model.FavoriteCreateApiData
import com.yy.myuko.shared.data.favorite.model.FavoriteCreateRequest
import com.yy.myuko.shared.data.favorite.model.FavoriteDeleteRequest
import com.yy.myuko.shared.data.favorite.model.FavoriteListApiData
import com.yy.myuko.shared.data.favorite.model.FavoriteListRequest
import com.yy.myuko.shared.data.favorite.model.FavoriteStatusApiData
import com.yy.myuko.shared.data.favorite.model.FavoriteStatusRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 收藏 HTTP API，接口均为 POST + JSON body，路径与播放历史等接口同在 /api/v1/app/client/ 下。
 */
class FavoriteApi(client: HttpClient) : ApiClient(client) {

    /** 新增收藏：POST /api/v1/app/client/favorite/create */
    internal suspend fun create(targetId: String, targetType: Int): Either<DomainError, FavoriteCreateApiData> =
        safeCallWithData {
            post("$BASE/create") {
                contentType(ContentType.Application.Json)
                // The two arguments are wrapped into FavoriteCreateRequest here, so callers never
                // build the internal model themselves.
                setBody(FavoriteCreateRequest(targetId, targetType))
            }
        }

    /** 取消收藏：POST /api/v1/app/client/favorite/delete */
    suspend fun delete(id: String): Either<DomainError, Unit> =
        safeCall {
            post("$BASE/delete") {
                contentType(ContentType.Application.Json)
                // The single id becomes the only field of FavoriteDeleteRequest.
                setBody(FavoriteDeleteRequest(id))
            }
        }.map { }

    /** 批量取消收藏：POST /api/v1/app/client/favorite/batchDelete */
    suspend fun batchDelete(ids: List<String>): Either<DomainError, Unit> =
        safeCall {
            post("$BASE/batchDelete") {
                contentType(ContentType.Application.Json)
                // Every id goes in one request; no chunking happens at this layer.
                setBody(FavoriteBatchDeleteRequest(ids))
            }
        }.map { }

    /** 分页查询收藏列表：POST /api/v1/app/client/favorite/list */
    suspend fun list(request: FavoriteListRequest): Either<DomainError, FavoriteListApiData> =
        safeCallWithData {
            post("$BASE/list") {
                contentType(ContentType.Application.Json)
                // The caller's FavoriteListRequest is sent as is, carrying page, page size and
                // target type.
                setBody(request)
            }
        }

    /** 批量查询收藏状态：POST /api/v1/app/client/favorite/status */
    suspend fun status(request: FavoriteStatusRequest): Either<DomainError, FavoriteStatusApiData> =
        safeCallWithData {
            post("$BASE/status") {
                contentType(ContentType.Application.Json)
                // Sent as given; FavoriteRepositoryImpl does the batching before calling here.
                setBody(request)
            }
        }

    private companion object {
        /**
         * Shared prefix for all five favorites endpoints, so changing it moves every call.
         */
        const val BASE = "/api/v1/app/client/favorite"
    }
}
