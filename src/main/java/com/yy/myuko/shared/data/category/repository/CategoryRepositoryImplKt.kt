/*
 * Builds cache keys for category request scopes and maps each film sort to its category video list
 * sort value.
 */
@file:JvmName("CategoryRepositoryImplKt")

package com.yy.myuko.shared.data.category.repository

import com.yy.myuko.shared.domain.category.model.FilmSort

/**
 * A null tag becomes empty, while a null parentId prints as "null"; level 1, page 0, parent "0"
 * with no tag gives "1:0:0:".
 */
internal fun categoryCacheKey(
    level: Int,
    pageNo: Int,
    parentId: String?,
    tag: String?,
): String = "$level:$pageNo:$parentId:${tag ?: ""}"

fun FilmSort.toCategoryListSortValue(): String =
    when (this) {
      FilmSort.Comprehensive -> ""
      FilmSort.Newest -> "latest"
      FilmSort.Hottest -> "hottest"
      FilmSort.TopRated -> "score"
      FilmSort.MostDiscussed -> "discuss"
    }
