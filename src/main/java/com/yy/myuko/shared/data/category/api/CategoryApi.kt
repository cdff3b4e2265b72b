/*
 * Fetches category data by POSTing JSON bodies to three endpoints, each returning Either a
 * DomainError or the typed payload. Every call is wrapped in safeCallWithData from the ApiClient
 * base, which owns the HttpClient; the methods share no state and may be called in any order.
 */
package com.yy.myuko.shared.data.category.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.category.model.CategoryVideoListRequest
import com.yy.myuko.shared.data.category.model.FilterDimensionsApiData
import com.yy.myuko.shared.data.category.model.TypeApiData
import com.yy.myuko.shared.data.category.model.TypesRequest
import com.yy.myuko.shared.data.search.model.SearchVideosApiData
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 分类相关 API
 */
class CategoryApi(
    client: HttpClient
) : ApiClient(client) {

    /**
     * Forwards the caller's request object unchanged as the JSON body and reads the reply as
     * search video data.
     */
    suspend fun getCategoryVideos(
        request: CategoryVideoListRequest
    ): Either<DomainError, SearchVideosApiData> =
        safeCallWithData<SearchVideosApiData> {
            post("/api/v1/app/client/video/categoryList") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }

    suspend fun getFilterDimensions(
        channelId: String?
    ): Either<DomainError, FilterDimensionsApiData> =
        safeCallWithData<FilterDimensionsApiData> {
            post("/api/v1/app/client/filter/dimensions") {
                contentType(ContentType.Application.Json)
                // A null or empty channelId sends an empty JSON object, so the channel filter is
                // omitted rather than sent blank; for example "" and null both give {}.
                setBody(
                    if (!channelId.isNullOrEmpty()) {
                        mapOf("channelId" to channelId)
                    } else {
                        emptyMap()
                    }
                )
            }
        }

    /**
     * With the defaults this requests the first page of up to 100 active types, with no parent
     * filter and no channel data.
     */
    suspend fun getTypes(
        pageIndex: Int = 1,
        pageSize: Int = 100,
        parentId: String? = null,
        parentCode: String? = null,
        includeChannels: Boolean = false
    ): Either<DomainError, TypeApiData> =
        safeCallWithData<TypeApiData> {
            post("/api/v1/app/client/type/listActive") {
                contentType(ContentType.Application.Json)
                // The includeChannels flag maps to withChannel "1" when true and to null when
                // false.
                setBody(
                    TypesRequest(
                        pageIndex = pageIndex,
                        pageSize = pageSize,
                        parentId = parentId,
                        parentCode = parentCode,
                        withChannel = if (includeChannels) "1" else null
                    )
                )
            }
        }
}
