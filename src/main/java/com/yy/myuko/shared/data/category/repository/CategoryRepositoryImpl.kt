package com.yy.myuko.shared.data.category.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.category.api.CategoryApi
import com.yy.myuko.shared.data.category.local.CategoryCacheSettings
import com.yy.myuko.shared.data.category.mapper.toCategoriesResult
import com.yy.myuko.shared.data.category.mapper.toDomain as toFilterDimensionDomain
import com.yy.myuko.shared.data.category.model.CategoryVideoListRequest
import com.yy.myuko.shared.data.category.model.DimensionFilterApiItem
import com.yy.myuko.shared.data.category.model.FilterDimensionApiItem
import com.yy.myuko.shared.data.home.local.HomeCacheDao
import com.yy.myuko.shared.data.search.mapper.toDomain
import com.yy.myuko.shared.domain.category.model.CategoriesResult
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.repository.CategoryRepository
import com.yy.myuko.shared.domain.search.model.AllVideosResult

/**
 * Production implementation of [CategoryRepository].
 *
 * Keeps a per-scope snapshot of the category response for offline tolerance.
 *
 * Design rules:
 * - Cache key includes the full request scope: `"$level:$page:$parentId:$tag"`. A child scope
 *   never borrows root-page cache.
 * - Stores the decoded response alongside the key. Cache hit rebuilds the result via
 *   [toCategoriesResult].
 * - On failure, fall back to the matching cached scope before surfacing Left.
 */
class CategoryRepositoryImpl(
    private val categoryApi: CategoryApi,
    private val categoryCacheSettings: CategoryCacheSettings,
    private val homeCacheDao: HomeCacheDao,
) : CategoryRepository {

  override suspend fun getCategories(
      level: Int,
      pageNo: Int,
      parentId: String?,
      tag: String?,
  ): Either<DomainError, CategoriesResult> {
    // Computed once, so the write on success and the read on failure use the same scope.
    val cacheKey = categoryCacheKey(level, pageNo, parentId, tag)

    return when (val apiResult = categoryApi.getTypes(pageIndex = pageNo, parentId = parentId, parentCode = tag)) {
      is Either.Right -> {
        val response = apiResult.value
        // Written on every success, before pruning, so a later failure for this exact key can
        // replay this response.
        categoryCacheSettings.write(cacheKey, response)
        // Only when the response covers the root scope (level 1, parent "0", no tag),
        // prune the home cache against the top-level ids of this page and earlier cached pages
        // plus the fixed ids. Other scopes (children, tag filters) never prune.
        if (level == 1 && parentId == "0" && tag == null) {
          val earlierPageIds =
              (0 until pageNo).flatMap { page ->
                categoryCacheSettings.read(categoryCacheKey(level, page, parentId, tag))?.types.orEmpty().map { it.id }
              }
          val topLevelIds = earlierPageIds + response.types.map { it.id } + listOf("99", "0")
          homeCacheDao.pruneInactiveCategories(topLevelIds)
        }
        apiResult.map { response.toCategoriesResult() }
      }

      is Either.Left -> {
        // Only a snapshot stored under this exact key is used. If none exists, the original Left
        // is returned unchanged.
        val cached =
            categoryCacheSettings
                .read(cacheKey)
                ?.toCategoriesResult()
        if (cached != null) {
          Either.Right(cached)
        } else {
          apiResult
        }
      }
    }
  }

  /**
   * Nothing is cached here, so any API error is returned as-is through bind.
   */
  override suspend fun getCategoryVideos(
      level: Int,
      pageNo: Int,
      parentId: String?,
      filters: List<DimensionFilter>,
      sort: FilmSort,
      tag: String?,
  ): Either<DomainError, AllVideosResult> = either {
    // Each filter maps dimensionCode to dimension and optionId to value, keeping list order.
    val request =
        CategoryVideoListRequest(
            pageIndex = pageNo,
            pageSize = CATEGORY_VIDEO_PAGE_SIZE,
            categoryId = parentId.orEmpty(),
            filters = filters.map { DimensionFilterApiItem(dimensionCode = it.dimensionCode, optionId = it.optionId) },
            sort = sort.toCategoryListSortValue(),
            billing = tag.orEmpty(),
        )
    categoryApi.getCategoryVideos(request).bind().toDomain()
  }

  override suspend fun getFilterDimensions(
      categoryId: String?,
  ): Either<DomainError, List<FilterDimension>> = either {
    val response = categoryApi.getFilterDimensions(channelId = categoryId).bind()
    val dimensions = response.dimensions
    // A sort dimension without options fails the whole call as Serialization rather than dropping
    // that dimension. An empty dimension list yields an empty Right.
    val hasInvalidSortDimension =
        dimensions.any { dimension ->
          dimension.code == "sort" && dimension.sortOptions.isEmpty()
        }
    if (hasInvalidSortDimension) {
      raise(DomainError.Serialization)
    }
    response.dimensions.map(FilterDimensionApiItem::toFilterDimensionDomain)
  }
  /**
   * Unlike getCategories, this never reads or writes the cache and never prunes, even for the root
   * scope. withAll is passed straight to the API.
   */
  override suspend fun getSubTypes(
      level: Int,
      pageNo: Int,
      parentId: String?,
      tag: String?,
      withAll: Boolean,
  ): Either<DomainError, CategoriesResult> = either {
    categoryApi.getTypes(pageIndex = pageNo, parentId = parentId, parentCode = tag, includeChannels = withAll).bind().toCategoriesResult()
  }

  private companion object {
    /** Videos per page of the category grid. */
    const val CATEGORY_VIDEO_PAGE_SIZE = 21
  }
}
