package com.yy.myuko.shared.data.category.mapper

import com.yy.myuko.shared.data.category.model.BillingOptionApiItem
import com.yy.myuko.shared.data.category.model.BillingOptionApiKey
import com.yy.myuko.shared.data.category.model.FilterDimensionApiItem
import com.yy.myuko.shared.data.category.model.FilterOptionApiItem
import com.yy.myuko.shared.data.category.model.SortOptionApiItem
import com.yy.myuko.shared.data.category.model.SortOptionApiKey
import com.yy.myuko.shared.domain.category.model.BillingOption
import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort
import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.model.FilterOption
import com.yy.myuko.shared.domain.category.model.SortOption

/**
 * Each nested list is mapped element by element in the order received, so an empty list stays
 * empty; nothing here sorts by sortOrder or order.
 */
internal fun FilterDimensionApiItem.toDomain(): FilterDimension = FilterDimension(
    id = id,
    name = name,
    code = code,
    canonicalCode = canonicalCode,
    icon = icon,
    sortOrder = sortOrder,
    options = options.map { it.toDomain() },
    sortOptions = sortOptions.map { it.toDomain() },
    billingOptions = billingOptions.map { it.toDomain() },
)

internal fun FilterOptionApiItem.toDomain(): FilterOption = FilterOption(
    id = id,
    name = name,
    code = code,
    sortOrder = sortOrder,
)

internal fun SortOptionApiItem.toDomain(): SortOption = SortOption(
    sort = key.toDomain(),
    label = label,
    order = order,
)

/**
 * This when has no else branch, so adding a SortOptionApiKey constant breaks compilation until a
 * matching FilmSort case is added here.
 */
private fun SortOptionApiKey.toDomain(): FilmSort = when (this) {
    SortOptionApiKey.Comprehensive -> FilmSort.Comprehensive
    SortOptionApiKey.Newest -> FilmSort.Newest
    SortOptionApiKey.Hottest -> FilmSort.Hottest
    SortOptionApiKey.TopRated -> FilmSort.TopRated
    SortOptionApiKey.MostDiscussed -> FilmSort.MostDiscussed
}

internal fun BillingOptionApiItem.toDomain(): BillingOption = BillingOption(
    billing = key.toDomain(),
    label = label,
    order = order,
)

/**
 * This is the same exhaustive one-to-one mapping as for sort keys, so a new BillingOptionApiKey
 * constant must be matched here before the code compiles.
 */
private fun BillingOptionApiKey.toDomain(): FilmBilling = when (this) {
    BillingOptionApiKey.All -> FilmBilling.All
    BillingOptionApiKey.Free -> FilmBilling.Free
    BillingOptionApiKey.Vip -> FilmBilling.Vip
    BillingOptionApiKey.Coin -> FilmBilling.Coin
}
