/*
 * Serializable subscription option; prices are whole cents, durationHours may be fractional, and
 * missing keys decode to zero or empty.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class MemberPlanApiData(
    val id: String = "",
    val name: String = "",
    val durationHours: Float = 0f,
    val salePriceInCents: Int = 0,
    val originalPriceInCents: Int = 0,
    val status: Int = 0,
)
