/*
 * Forwards keyword and limit to SearchRepository.getSuggestions and turns a DomainError into a
 * GenericError.
 */
package com.yy.myuko.shared.domain.search.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.search.model.Video
import com.yy.myuko.shared.domain.search.repository.SearchRepository

/**
 * 按输入的关键词获取联想影片。
 */
class GetSearchSuggestionsUseCase(
    private val repository: SearchRepository,
) {
    /**
     * The keyword is not trimmed or checked, so an empty one is sent like any other.
     */
    suspend operator fun invoke(keyword: String, limit: Int = SUGGESTION_LIMIT): Either<GenericError, List<Video>> =
        repository.getSuggestions(keyword, limit).mapLeftGenericError()

    private companion object {
        const val SUGGESTION_LIMIT = 10
    }
}
