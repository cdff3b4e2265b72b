/*
 * Fetches home-screen data by sending JSON POST requests through the inherited ApiClient helpers.
 * Each method packs its arguments into a request object, posts it to a fixed path and wraps the
 * call in safeCallWithData, so callers get either a DomainError or the parsed data. The two
 * methods share only the HttpClient.
 */
package com.yy.myuko.shared.data.home.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.home.model.GuessYouLikeApiData
import com.yy.myuko.shared.data.home.model.RecommendRequest
import com.yy.myuko.shared.data.home.model.VideoModulesApiData
import com.yy.myuko.shared.data.home.model.VideoModulesRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 首页数据实现类
 */
class HomeApi(
    client: HttpClient
) : ApiClient(client), HomeRemoteDataSource {

    override suspend fun getGuessYouLike(
        categoryId: String,
        tags: List<String>,
        pageIndex: Int,
        pageSize: Int,
        videoId: String
    ): Either<DomainError, GuessYouLikeApiData> =

        safeCallWithData {
            post("/api/v1/app/client/home/recommend") {
                // Declaring JSON tells the client how the body object set next should be encoded.
                contentType(ContentType.Application.Json)
                // Arguments are passed by position, so their order must match the RecommendRequest
                // constructor's parameter order.
                setBody(RecommendRequest(categoryId, tags, pageIndex, pageSize, videoId))
            }
        }

    override suspend fun getVideoModules(
        categoryId: String,
        pageIndex: Int,
        pageSize: Int
    ): Either<DomainError, VideoModulesApiData> =
        safeCallWithData {
            post("/api/v1/app/client/video/modules") {
                contentType(ContentType.Application.Json)
                // Unlike the recommend call, this body carries only category and paging, with no
                // tags or video id.
                setBody(VideoModulesRequest(categoryId, pageIndex, pageSize))
            }
        }
}
