package com.yy.myuko.shared.domain.search.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.search.model.AllVideosResult
import com.yy.myuko.shared.domain.search.model.SearchConfig
import com.yy.myuko.shared.domain.search.model.Video

/**
 * 短剧搜索仓库
 *
 * 与 VideoRepository 同样采用 suspend fun + Either 风格。
 */
interface SearchRepository {
    /** 搜索短剧 列表 */
    suspend fun searchVideos(
        query: String,
        page: Int,
        pageSize: Int,
        sortType: String,
        region: String,
    ): Either<DomainError, AllVideosResult>

    /** 获取 推荐 短剧列表 */
    suspend fun getSuggestions(query: String, limit: Int): Either<DomainError, List<Video>>

    /** 获取 搜索 配置 */
    suspend fun getSearchConfig(): Either<DomainError, SearchConfig>
}
