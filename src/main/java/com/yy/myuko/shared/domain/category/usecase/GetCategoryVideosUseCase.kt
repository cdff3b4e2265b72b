/*
 * Requests one page of videos for a category, always at level 1, forwarding the filters and sort
 * as given and mapping errors to GenericError.
 */
package com.yy.myuko.shared.domain.category.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.repository.CategoryRepository
import com.yy.myuko.shared.domain.search.model.AllVideosResult

/**
 * 按分类、筛选、排序与付费方式分页获取视频（片库）。
 */
class GetCategoryVideosUseCase(
    private val repository: CategoryRepository,
) {
    /**
     * billing is sent as the repository's tag argument and categoryId as its parentId, so a caller
     * changing either must keep that mapping in mind.
     */
    suspend operator fun invoke(
        page: Int,
        categoryId: String,
        filterValues: List<DimensionFilter>,
        sort: FilmSort,
        billing: String,
    ): Either<GenericError, AllVideosResult> =
        repository.getCategoryVideos(
            level = 1,
            pageNo = page,
            parentId = categoryId,
            filters = filterValues,
            sort = sort,
            tag = billing,
        ).mapLeftGenericError()
}
