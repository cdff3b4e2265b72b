/*
 * Browses the category tree by level, page, and an optional parentId and tag. Each call returns
 * either a DomainError or a result.
 */
package com.yy.myuko.shared.domain.category.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.category.model.CategoriesResult
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.search.model.AllVideosResult

interface CategoryRepository {
    suspend fun getCategories(
        level: Int,
        pageNo: Int,
        parentId: String?,
        tag: String?,
    ): Either<DomainError, CategoriesResult>

    /**
     * Adds a list of DimensionFilter values and a FilmSort to the same level, page, parent and tag
     * keys, and yields the search model's AllVideosResult.
     */
    suspend fun getCategoryVideos(
        level: Int,
        pageNo: Int,
        parentId: String?,
        filters: List<DimensionFilter>,
        sort: FilmSort,
        tag: String?,
    ): Either<DomainError, AllVideosResult>

    /**
     * Takes the same keys as getCategories plus a withAll flag, and returns the same
     * CategoriesResult type.
     */
    suspend fun getSubTypes(
        level: Int,
        pageNo: Int,
        parentId: String?,
        tag: String?,
        withAll: Boolean,
    ): Either<DomainError, CategoriesResult>

    /**
     * categoryId may be null; on success it returns the list of FilterDimension values.
     */
    suspend fun getFilterDimensions(categoryId: String?): Either<DomainError, List<FilterDimension>>
}
