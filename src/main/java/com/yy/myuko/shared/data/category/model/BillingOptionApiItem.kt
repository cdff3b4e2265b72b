/*
 * Holds one billing choice as received from the API, with its display label and order.
 */
package com.yy.myuko.shared.data.category.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingOptionApiItem(
    val key: BillingOptionApiKey,
    val label: String,
    val order: Int,
)
