/*
 * Serializable paging request with an optional category, dimension filters, sort and billing; any
 * field left out defaults to an empty string or empty list.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoryVideoListRequest(
    val pageIndex: Int,
    val pageSize: Int,
    val categoryId: String = "",
    val filters: List<DimensionFilterApiItem> = emptyList(),
    val sort: String = "",
    val billing: String = ""
)
