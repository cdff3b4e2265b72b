/*
 * Serializable shapes of the filter-dimensions response: a list of dimensions, each holding plain,
 * sort and billing options. Missing lists decode as empty, and canonicalCode falls back to the
 * dimension's own code.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

/**
 * filter/dimensions 的 data：频道的筛选维度。
 */
@Serializable
data class FilterDimensionsApiData(
    val dimensions: List<FilterDimensionApiItem> = emptyList(),
)

/**
 * 一个筛选维度；code 为 "sort" 的维度带排序项，付费方式维度带 billingOptions。
 */
@Serializable
data class FilterDimensionApiItem(
    val id: String,
    val code: String,
    val canonicalCode: String = code,
    val name: String = "",
    val icon: String = "",
    val sortOrder: Int = 0,
    val options: List<FilterOptionApiItem> = emptyList(),
    val sortOptions: List<SortOptionApiItem> = emptyList(),
    val billingOptions: List<BillingOptionApiItem> = emptyList(),
)

/**
 * One option inside a dimension; only id must be present in the JSON.
 */
@Serializable
data class FilterOptionApiItem(
    val id: String,
    val name: String = "",
    val code: String = "",
    val sortOrder: Int = 0,
)
