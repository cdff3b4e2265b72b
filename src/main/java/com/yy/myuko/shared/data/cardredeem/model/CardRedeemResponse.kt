package com.yy.myuko.shared.data.cardredeem.model

import kotlinx.serialization.Serializable

/**
 * Only message has a default, so decoding fails if any other field is missing.
 */
@Serializable
data class CardRedeemResponse(
    val coinAmount: Long,
    val duration: Int,
    val redeemType: Int,
    val unit: Int,
    val vipLevel: String,
    val message: String = "",
)
