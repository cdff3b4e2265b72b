/*
 * Models parts of the all-films page state: the load result of the primary channels, the kind of
 * each filter bar row, and the full set of query conditions that decides the film list.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension

/**
 * 一级频道列表的加载状态。
 */
sealed interface PrimaryChannelsLoadState {
    data object Loading : PrimaryChannelsLoadState

    /** 已加载；失败时为空列表。 */
    data class Resolved(val channels: List<Category>) : PrimaryChannelsLoadState

    /** 加载失败；下次刷新时回到 Loading。 */
    data object Error : PrimaryChannelsLoadState
}

/**
 * 筛选区的一行：排序、付费方式、二级频道或一个筛选维度。
 */
sealed interface FilterBarRow {
    data object Sort : FilterBarRow

    data object Billing : FilterBarRow

    /**
     * SubChannel and Dimension both carry a FilterDimension. The row type, not the data, tells
     * them apart.
     */
    data class SubChannel(val dimension: FilterDimension) : FilterBarRow

    data class Dimension(val dimension: FilterDimension) : FilterBarRow
}

/**
 * 决定影片列表内容的全部查询条件；任一变化都重新加载第一页。
 */
data class AllFilmQueryIdentity(
    val videoCategoryId: String,
    val filters: List<DimensionFilter>,
    val sort: FilmSort,
    val billing: String,
)
