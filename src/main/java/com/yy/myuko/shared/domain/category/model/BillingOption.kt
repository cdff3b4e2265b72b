/*
 * Pairs a FilmBilling with a display label and sort position.
 */
package com.yy.myuko.shared.domain.category.model

data class BillingOption(
    val billing: FilmBilling,
    val label: String,
    val order: Int
)
