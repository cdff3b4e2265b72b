/*
 * Kotlinx-serializable sort option pairing an enum key with a label and order.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

@Serializable
data class SortOptionApiItem(
    val key: SortOptionApiKey,
    val label: String,
    val order: Int,
)
