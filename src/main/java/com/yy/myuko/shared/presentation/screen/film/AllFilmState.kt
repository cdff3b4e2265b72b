/*
 * Holds the immutable screen state for a film listing: primary channels, filter dimensions with
 * the chosen option per dimension, the current video result page, sort and billing choices with
 * their configurations, and loading flags for refresh, paging and setup. Being a data class, it
 * supports equality checks and copy-based updates.
 */
package com.yy.myuko.shared.presentation.screen.film

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.search.model.AllVideosResult

/**
 * The defaults describe the state before any data arrives: loading flags set, sort and billing
 * configurations in their Loading state, paging starting at index 1, and no result or sub-channel
 * selected.
 */
@Stable
data class AllFilmState(
    val categoryId: String = "",
    val primaryChannels: List<Category> = emptyList(),
    val primaryChannelsLoadState: PrimaryChannelsLoadState = PrimaryChannelsLoadState.Loading,
    val isLoading: Boolean = true,
    val dimensions: List<FilterDimension> = emptyList(),
    val subChannelDimension: FilterDimension? = null,
    // Selected option index per filter dimension key.
    val selectedIndices: Map<String, Int> = emptyMap(),
    val allVideosResult: AllVideosResult? = null,
    val pageIndex: Int = 1,
    val isPullToRefresh: Boolean = false,
    val isLoadingMore: Boolean = false,
    val selectedSort: FilmSort = FilmSort.Comprehensive,
    val selectedBilling: FilmBilling = FilmBilling.All,
    val sortConfig: SortConfig = SortConfig.Loading,
    val billingConfig: BillingConfig = BillingConfig.Loading,
    val sortRowOrder: Int? = null,
    val billingRowOrder: Int? = null,
    val subChannelId: String? = null,
    val isFilterConfigLoading: Boolean = true,
    val isInitialConfigurationLoaded: Boolean = false,
    val hasAppliedInitialTag: Boolean = false,
)
