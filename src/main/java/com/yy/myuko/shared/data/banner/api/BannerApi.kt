package com.yy.myuko.shared.data.banner.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.banner.model.BannerApiData
import com.yy.myuko.shared.data.banner.model.BannerListRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Banner API 客户端
 *
 * 负责获取 Banner 数据。
 * - API: POST /api/v1/app/client/banner/list
 */
class BannerApi(client: HttpClient) : ApiClient(client) {

    /**
     * 获取 Banner 列表
     *
     * @param categoryId Banner 分类 ID
     * @return 成功时返回 Banner 业务数据，失败时返回 DomainError
     */
    suspend fun getBanners(categoryId: String): Either<DomainError, BannerApiData> {
        return safeCallWithData {
            post("/api/v1/app/client/banner/list") {
                // Ktor's content negotiation chooses the serializer from this content type;
                // without it the request object cannot be encoded as a JSON body.
                contentType(ContentType.Application.Json)
                // The category ID is sent in the JSON body, not as a query parameter.
                setBody(BannerListRequest(categoryId))
            }
        }
    }
}
