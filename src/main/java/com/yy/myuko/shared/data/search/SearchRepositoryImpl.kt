package com.yy.myuko.shared.data.search

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.search.api.SearchApi
import com.yy.myuko.shared.data.search.mapper.toDomain
import com.yy.myuko.shared.data.search.model.SearchVideosRequest
import com.yy.myuko.shared.domain.search.model.AllVideosResult
import com.yy.myuko.shared.domain.search.model.SearchConfig
import com.yy.myuko.shared.domain.search.model.Video
import com.yy.myuko.shared.domain.search.repository.SearchRepository

/**
 * 搜尋 Repository 實作。
 */
class SearchRepositoryImpl(
    private val searchApi: SearchApi,
) : SearchRepository {

    override suspend fun getSearchConfig(): Either<DomainError, SearchConfig> = either {
        searchApi.getSearchConfig().map { it.toDomain() }.bind()
    }

    /**
     * Each video in the response is mapped one by one, so an empty videos list gives an empty
     * List<Video>.
     */
    override suspend fun getSuggestions(query: String, limit: Int): Either<DomainError, List<Video>> = either {
        searchApi.getSuggestions(query, limit)
            .map { response -> response.videos.map { it.toDomain() } }
            .bind()
    }

    override suspend fun searchVideos(
        query: String,
        page: Int,
        pageSize: Int,
        sortType: String,
        region: String,
    ): Either<DomainError, AllVideosResult> = either {
        // Arguments are positional, so their order must match the SearchVideosRequest constructor;
        // swapping sortType and region would still compile but send the wrong values.
        val request = SearchVideosRequest(
            query,
            page,
            pageSize,
            sortType,
            region,
        )
        searchApi.searchVideos(request).map { it.toDomain() }.bind()
    }
}
