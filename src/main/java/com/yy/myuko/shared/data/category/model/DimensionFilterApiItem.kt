/*
 * One serializable pairing of a dimension code with a chosen option id; CategoryVideoListRequest
 * carries a list of these as its filters.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

@Serializable
data class DimensionFilterApiItem(
    val dimensionCode: String,
    val optionId: String
)
