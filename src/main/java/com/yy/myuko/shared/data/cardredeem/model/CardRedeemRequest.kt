/*
 * Holds a redeem card's key and an optional card number as a serializable request.
 */
package com.yy.myuko.shared.data.cardredeem.model

import kotlinx.serialization.Serializable

/**
 * Callers may omit cardNo, which then stays null.
 */
@Serializable
data class CardRedeemRequest(
    val cardKey: String,
    val cardNo: String? = null,
)
