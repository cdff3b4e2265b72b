/*
 * Forwards to SearchRepository.getSearchConfig and turns a failure's DomainError into a
 * GenericError; a success is returned unchanged.
 */
package com.yy.myuko.shared.domain.search.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.search.model.SearchConfig
import com.yy.myuko.shared.domain.search.repository.SearchRepository

/**
 * 获取搜索页配置：默认关键词与热搜榜。
 */
class GetSearchConfigUseCase(
    private val repository: SearchRepository,
) {
    suspend operator fun invoke(): Either<GenericError, SearchConfig> =
        repository.getSearchConfig().mapLeftGenericError()
}
