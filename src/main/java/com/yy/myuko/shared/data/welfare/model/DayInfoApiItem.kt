/*
 * Serializable record of one day: its number, coin count and signed flag.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

@Serializable
data class DayInfoApiItem(
    val day: Int,
    val coins: Int,
    val signed: Boolean,
)
