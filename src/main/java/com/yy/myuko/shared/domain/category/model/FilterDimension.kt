/*
 * Describes a filter dimension with its options, sort choices and billing choices; canonicalCode
 * falls back to code when omitted.
 */
package com.yy.myuko.shared.domain.category.model

data class FilterDimension(
    val id: String,
    val name: String,
    val code: String,
    val canonicalCode: String = code,
    val icon: String = "",
    val sortOrder: Int = 0,
    val options: List<FilterOption> = emptyList(),
    val sortOptions: List<SortOption> = emptyList(),
    val billingOptions: List<BillingOption> = emptyList()
)

/**
 * Dimension codes grouped together under the video-style name.
 */
val videoStyleFilterDimensionCodes: List<String> = listOf("extend_class", "tag", "genre")
