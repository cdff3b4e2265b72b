/*
 * Loads categories in two forms. The no-argument call gets level-1 results under ROOT_PARENT_ID
 * and returns the full CategoriesResult. The parentId call gets level-2 results and keeps only
 * their category list. Both ask for page 1 with no tag and map errors to GenericError.
 */
package com.yy.myuko.shared.domain.category.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.category.model.CategoriesResult
import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.category.repository.CategoryRepository

/**
 * 获取分类：无参时取顶级频道（父 ID "0"），传入父分类 ID 时取其下的分类列表。
 */
class GetCategoriesUseCase(
    private val repository: CategoryRepository,
) {
    suspend operator fun invoke(): Either<GenericError, CategoriesResult> =
        repository.getCategories(level = 1, pageNo = 1, parentId = ROOT_PARENT_ID, tag = null)
            .mapLeftGenericError()

    suspend operator fun invoke(parentId: String): Either<GenericError, List<Category>> =
        repository.getCategories(level = 2, pageNo = 1, parentId = parentId, tag = null)
            .mapLeftGenericError()
            .map { it.categories }

    private companion object {
        const val ROOT_PARENT_ID = "0"
    }
}
