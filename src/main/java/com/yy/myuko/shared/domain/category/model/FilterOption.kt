/*
 * Describes one selectable value within a filter dimension; sortOrder defaults to zero.
 */
package com.yy.myuko.shared.domain.category.model

data class FilterOption(
    val id: String,
    val name: String,
    val code: String,
    val sortOrder: Int = 0
)
