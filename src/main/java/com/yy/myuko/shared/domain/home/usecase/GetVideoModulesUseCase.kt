/*
 * Forwards a category's module request to HomeRepository and maps a DomainError on the left to
 * GenericError. Callers that omit paging get page 1 and DEFAULT_PAGE_SIZE 20, so invoke("x") asks
 * for page 1 with pageSize 20.
 */
package com.yy.myuko.shared.domain.home.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.home.model.VideoModulesResult
import com.yy.myuko.shared.domain.home.repository.HomeRepository

/**
 * 获取分类下的视频专栏（首页各频道的模块列表）。
 */
class GetVideoModulesUseCase(
    private val repository: HomeRepository,
) {
    suspend operator fun invoke(
        categoryId: String,
        page: Int = 1,
        pageSize: Int = DEFAULT_PAGE_SIZE,
    ): Either<GenericError, VideoModulesResult> =
        repository.getVideoModules(categoryId, page, pageSize).mapLeftGenericError()

    private companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
