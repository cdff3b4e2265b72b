/*
 * Selects one option, by id, within the dimension named by dimensionCode.
 */
package com.yy.myuko.shared.domain.category.model

data class DimensionFilter(
    val dimensionCode: String,
    val optionId: String
)
