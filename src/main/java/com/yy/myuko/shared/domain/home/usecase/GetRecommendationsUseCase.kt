/*
 * Forwards recommendation requests to HomeRepository, mapping a DomainError on the left to
 * GenericError. The optional videoId is passed in the repository's cursor position, so a call
 * without it sends a null cursor; page and pageSize default to 1 and 40.
 */
package com.yy.myuko.shared.domain.home.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.home.model.RecommendationResult
import com.yy.myuko.shared.domain.home.repository.HomeRepository

/**
 * 猜你喜欢：按分类分页取推荐视频；传入 [videoId] 时按该视频取相关推荐（不走首页缓存）。
 */
class GetRecommendationsUseCase(
    private val repository: HomeRepository,
) {
    suspend operator fun invoke(
        categoriesString: String,
        page: Int = 1,
        pageSize: Int = 40,
        videoId: String? = null,
    ): Either<GenericError, RecommendationResult> =
        repository.getRecommendations(categoriesString, page, pageSize, videoId).mapLeftGenericError()
}
