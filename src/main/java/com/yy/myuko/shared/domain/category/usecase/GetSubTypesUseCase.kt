/*
 * Both entry points share load, which requests the level-2 subtypes of a category on page 1 with
 * no tag, maps errors to GenericError and returns only the category list. The two calls differ
 * only in the withAll flag they pass.
 */
package com.yy.myuko.shared.domain.category.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.category.repository.CategoryRepository

/**
 * 获取频道下的子类型；[getAllSubTypes] 同时要求服务端带上频道本身（withAll）。
 */
class GetSubTypesUseCase(
    private val repository: CategoryRepository,
) {
    suspend operator fun invoke(categoryId: String): Either<GenericError, List<Category>> =
        load(categoryId, withAll = false)

    suspend fun getAllSubTypes(categoryId: String): Either<GenericError, List<Category>> =
        load(categoryId, withAll = true)

    private suspend fun load(categoryId: String, withAll: Boolean): Either<GenericError, List<Category>> =
        repository.getSubTypes(level = 2, pageNo = 1, parentId = categoryId, tag = null, withAll = withAll)
            .mapLeftGenericError()
            .map { it.categories }
}
