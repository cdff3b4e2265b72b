package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.BillingOption
import com.yy.myuko.shared.domain.category.model.DimensionFilter
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.model.SortOption

fun AllFilmState.billingOptions(): List<BillingOption> {
    return when (val config = billingConfig) {
        BillingConfig.Loading,
        BillingConfig.Unavailable,
            -> emptyList()
        is BillingConfig.Resolved -> config.options
    }
}

fun AllFilmState.billingRowVisible(): Boolean {
    return billingOptions().isNotEmpty()
}

fun AllFilmState.billingSelectionIndex(): Int {
    // If the selected billing is not among the options, the first item is highlighted.
    return billingOptions()
        .indexOfFirst { it.billing == selectedBilling }
        .coerceAtLeast(0)
}

fun AllFilmState.dimensionChannelId(): String = subChannelId ?: categoryId

fun AllFilmState.filterBarRows(): List<FilterBarRow> {
    // Rows are ordered by sort order; sortedBy is stable, so equal orders keep the order they are
    // added here: sort, billing, sub-channel, then dimensions.
    val rows = mutableListOf<Pair<Int, FilterBarRow>>()
    if (sortRowVisible()) {
        // Without a configured order, sort gets -2 and billing -1, so sort comes before billing.
        rows.add((sortRowOrder ?: -2) to FilterBarRow.Sort)
    }
    if (billingRowVisible()) {
        rows.add((billingRowOrder ?: -1) to FilterBarRow.Billing)
    }
    subChannelDimension?.let { dimension ->
        rows.add(dimension.sortOrder to FilterBarRow.SubChannel(dimension))
    }
    dimensions.forEach { dimension ->
        rows.add(dimension.sortOrder to FilterBarRow.Dimension(dimension))
    }
    return rows.sortedBy { it.first }.map { it.second }
}

/**
 * Only Loading blocks. Unavailable billing and ErrorFallback sort still count as resolved.
 */
fun AllFilmState.isSortConfigResolved(): Boolean {
    return sortConfig !is SortConfig.Loading &&
        billingConfig !is BillingConfig.Loading
}

fun AllFilmState.listQueryIdentity(): AllFilmQueryIdentity {
    return AllFilmQueryIdentity(
        videoCategoryId = videoCategoryId(),
        filters = selectedFilters(),
        sort = selectedSort,
        billing = selectedBilling(),
    )
}

fun AllFilmState.primaryChannelSelectionIndex(): Int {
    return primaryChannels
        .indexOfFirst { it.id == categoryId }
        .coerceAtLeast(0)
}

fun AllFilmState.selectedBilling(): String = selectedBilling.toRequestValue()

fun AllFilmState.selectedFilters(): List<DimensionFilter> {
    return dimensions.mapNotNull { dimension ->
        // Index 0 means no filter; option indices are offset by one.
        val selectedIndex = selectedIndices[dimension.id] ?: 0
        // An index past the options is dropped instead of throwing. With 3 options, index 3 maps
        // to options[2].
        if (selectedIndex <= 0 || selectedIndex > dimension.options.size) {
            null
        } else {
            DimensionFilter(
                code = dimension.code,
                optionId = dimension.options[selectedIndex - 1].id,
            )
        }
    }
}

fun AllFilmState.sortOptions(): List<SortOption> {
    return when (val config = sortConfig) {
        SortConfig.Loading -> emptyList()
        is SortConfig.Resolved -> config.options
        // On error, the built-in options keep the sort row visible. Loading returns none, which
        // hides it.
        SortConfig.ErrorFallback -> DEFAULT_SORT_OPTIONS
    }
}

fun AllFilmState.sortRowVisible(): Boolean = sortOptions().isNotEmpty()

fun AllFilmState.sortSelectionIndex(): Int {
    return sortOptions()
        .indexOfFirst { it.sort == selectedSort }
        .coerceAtLeast(0)
}

fun AllFilmState.subChannelSelectionIndex(
    dimension: FilterDimension,
): Int {
    val selectedSubChannelId = subChannelId ?: return 0
    val selectedOptionIndex = dimension.options.indexOfFirst { option ->
        option.id == selectedSubChannelId
    }
    // Shifted by one so that 0 means no sub-channel selected. A match at option 2 returns 3, and a
    // missing id returns 0.
    return if (selectedOptionIndex >= 0) selectedOptionIndex + 1 else 0
}

fun AllFilmState.videoCategoryId(): String = subChannelId ?: categoryId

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
