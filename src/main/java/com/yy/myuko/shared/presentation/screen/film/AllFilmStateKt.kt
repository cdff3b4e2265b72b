/*
 * Derives display and request values from an AllFilmState: which filter bar rows appear and in
 * what order, which option each row highlights, and the identity of the current list query. Sort
 * and billing options are read from their config states, and an empty option list hides the
 * matching row. Every function is a pure read of the state, so these values can be recomputed
 * after any state change.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.BillingOption
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.model.SortOption

fun billingOptions(state: AllFilmState): List<BillingOption> {
    // Both Loading and Unavailable produce no options, so the billing row stays hidden until a
    // Resolved config arrives.
    return when (val config = state.billingConfig) {
        BillingConfig.Loading,
        BillingConfig.Unavailable,
            -> emptyList()
        is BillingConfig.Resolved -> config.options
    }
}

fun billingRowVisible(state: AllFilmState): Boolean {
    return billingOptions(state).isNotEmpty()
}

fun billingSelectionIndex(state: AllFilmState): Int {
    // When the selected billing is not among the options, indexOfFirst gives -1, which is raised
    // to 0 so the first option is highlighted.
    return billingOptions(state)
        .indexOfFirst { it.billing == state.selectedBilling }
        .coerceAtLeast(0)
}

/**
 * A selected sub-channel takes precedence over the primary category.
 */
fun dimensionChannelId(state: AllFilmState): String = state.subChannelId ?: state.categoryId

fun filterBarRows(state: AllFilmState): List<FilterBarRow> = with(state) {
    val rows = mutableListOf<Pair<Int, FilterBarRow>>()
    if (sortRowVisible(state)) {
        // Without a configured order, sort gets -2 and billing -1. sortedBy is stable, so equal
        // keys keep insertion order: with sort at -2, billing at 0 and a dimension at 0, the
        // result is Sort, Billing, Dimension.
        rows.add((sortRowOrder ?: -2) to FilterBarRow.Sort)
    }
    if (billingRowVisible(state)) {
        rows.add((billingRowOrder ?: -1) to FilterBarRow.Billing)
    }
    subChannelDimension?.let { dimension ->
        rows.add(dimension.sortOrder to FilterBarRow.SubChannel(dimension))
    }
    dimensions.forEach { dimension ->
        rows.add(dimension.sortOrder to FilterBarRow.Dimension(dimension))
    }
    rows.sortedBy { it.first }.map { it.second }
}

/**
 * Unavailable and ErrorFallback count as resolved; only a Loading state in either config blocks
 * this.
 */
fun isSortConfigResolved(state: AllFilmState): Boolean {
    return state.sortConfig !is SortConfig.Loading &&
        state.billingConfig !is BillingConfig.Loading
}

fun listQueryIdentity(state: AllFilmState): AllFilmQueryIdentity {
    return AllFilmQueryIdentity(
        videoCategoryId = videoCategoryId(state),
        filters = selectedFilters(state),
        sort = state.selectedSort,
        billing = selectedBilling(state),
    )
}

fun primaryChannelSelectionIndex(state: AllFilmState): Int {
    return state.primaryChannels
        .indexOfFirst { it.id == state.categoryId }
        .coerceAtLeast(0)
}

fun selectedBilling(state: AllFilmState): String = state.selectedBilling.toRequestValue()

fun selectedFilters(state: AllFilmState): List<DimensionFilter> {
    return state.dimensions.mapNotNull { dimension ->
        // Index 0 means no filter; option indices are offset by one.
        val selectedIndex = state.selectedIndices[dimension.id] ?: 0
        // Out-of-range indices are treated as no filter: index 3 on a two-option dimension is
        // dropped.
        if (selectedIndex <= 0 || selectedIndex > dimension.options.size) {
            null
        } else {
            DimensionFilter(
                dimensionCode = dimension.code,
                optionId = dimension.options[selectedIndex - 1].id,
            )
        }
    }
}

fun sortOptions(state: AllFilmState): List<SortOption> {
    return when (val config = state.sortConfig) {
        SortConfig.Loading -> emptyList()
        is SortConfig.Resolved -> config.options
        // On error the built-in defaults keep the sort row visible.
        SortConfig.ErrorFallback -> DEFAULT_SORT_OPTIONS
    }
}

fun sortRowVisible(state: AllFilmState): Boolean = sortOptions(state).isNotEmpty()

fun sortSelectionIndex(state: AllFilmState): Int {
    return sortOptions(state)
        .indexOfFirst { it.sort == state.selectedSort }
        .coerceAtLeast(0)
}

fun subChannelSelectionIndex(
    state: AllFilmState,
    dimension: FilterDimension,
): Int {
    val selectedSubChannelId = state.subChannelId ?: return 0
    val selectedOptionIndex = dimension.options.indexOfFirst { option ->
        option.id == selectedSubChannelId
    }
    // Uses the same offset-by-one convention as selectedFilters: a match at option position 2
    // returns 3, and no match returns 0.
    return if (selectedOptionIndex >= 0) selectedOptionIndex + 1 else 0
}

fun videoCategoryId(state: AllFilmState): String = state.subChannelId ?: state.categoryId

private fun FilmBilling.toRequestValue(): String = when (this) {
    FilmBilling.All -> ""
    FilmBilling.Free -> "free"
    FilmBilling.Vip -> "vip"
    FilmBilling.Coin -> "coin"
}

private val DEFAULT_SORT_OPTIONS = listOf(
    SortOption(FilmSort.Comprehensive, "综合", 1),
    SortOption(FilmSort.Newest, "最新", 2),
    SortOption(FilmSort.Hottest, "最热", 3),
    SortOption(FilmSort.TopRated, "高分", 4),
    SortOption(FilmSort.MostDiscussed, "讨论最多", 5),
)
