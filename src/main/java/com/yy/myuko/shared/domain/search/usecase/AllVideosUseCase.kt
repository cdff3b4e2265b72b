/*
 * Keyword search through SearchRepository.searchVideos, with sort type and region always set to
 * empty strings; a DomainError becomes an AllVideosError.
 */
package com.yy.myuko.shared.domain.search.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.search.error.AllVideosError
import com.yy.myuko.shared.domain.search.error.toAllVideosError
import com.yy.myuko.shared.domain.search.model.AllVideosResult
import com.yy.myuko.shared.domain.search.repository.SearchRepository

/**
 * 按关键词分页搜索影片，页码从 1 开始。
 */
class AllVideosUseCase(
    private val repository: SearchRepository,
) {
    /**
     * page is passed on without checks, so a zero or negative page reaches the repository
     * unchanged.
     */
    suspend operator fun invoke(
        keyword: String,
        page: Int,
        pageSize: Int = PAGE_SIZE,
    ): Either<AllVideosError, AllVideosResult> =
        repository.searchVideos(keyword, page, pageSize, sortType = "", region = "")
            .mapLeft { it.toAllVideosError() }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
