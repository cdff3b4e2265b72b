/*
 * Forwards the category id, which may be null, to getFilterDimensions and maps any DomainError to
 * GenericError; the dimension list is returned unchanged.
 */
package com.yy.myuko.shared.domain.category.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.repository.CategoryRepository

/**
 * 获取频道的筛选维度（含排序与付费方式）；频道为空时取通用维度。
 */
class GetFilmFilterUseCase(
    private val repository: CategoryRepository,
) {
    suspend operator fun invoke(categoryId: String?): Either<GenericError, List<FilterDimension>> =
        repository.getFilterDimensions(categoryId).mapLeftGenericError()
}
