/*
 * A membership plan with a duration in hours, sale and original prices in whole cents, and a
 * numeric status.
 */
package com.yy.myuko.shared.domain.membership.model

data class MemberPlan(
    val id: String,
    val name: String,
    val durationHours: Float,
    val salePriceInCents: Int,
    val originalPriceInCents: Int,
    val status: Int,
)
