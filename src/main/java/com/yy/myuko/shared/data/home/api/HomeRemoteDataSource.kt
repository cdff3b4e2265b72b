/*
 * Suspend contract for two paged home reads: getGuessYouLike, filtered by category, tags and a
 * video id, and getVideoModules per category. Each returns either a DomainError or the raw API
 * data.
 */
package com.yy.myuko.shared.data.home.api

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.home.model.GuessYouLikeApiData
import com.yy.myuko.shared.data.home.model.VideoModulesApiData

/**
 * 首页远端数据源（由 [HomeApi] 实现）。
 */
interface HomeRemoteDataSource {
    suspend fun getGuessYouLike(
        categoryId: String,
        tags: List<String>,
        pageIndex: Int,
        pageSize: Int,
        videoId: String,
    ): Either<DomainError, GuessYouLikeApiData>

    suspend fun getVideoModules(
        categoryId: String,
        pageIndex: Int,
        pageSize: Int,
    ): Either<DomainError, VideoModulesApiData>
}
