package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 钱包概览。 */
@Serializable
data class WalletInfoApiData(
    val coinBalance: Long = 0L,
    val totalCharged: Long = 0L,
    val totalEarned: Long = 0L,
    val totalSpent: Long = 0L,
)
