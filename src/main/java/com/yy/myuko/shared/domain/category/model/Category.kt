/*
 * Holds one category record, linked to its parent through parentId, plus display fields.
 */
package com.yy.myuko.shared.domain.category.model

data class Category(
    val id: String,
    val parentId: String,
    val name: String,
    val code: String,
    val icon: String,
    val description: String,
    val sortOrder: Int,
    val status: Int,
    val isChannel: Boolean
)
