package com.yy.myuko.shared.domain.welfare.model

/**
 * 钱包信息。
 *
 * Takes values as given, with no sign or range checks, so zero or negative amounts pass
 * through.
 *
 * Value equality across all four amounts, consistent with hashCode.
 */
data class WalletInfo(
    /**
     * Whole coin amounts held as long; the constructor does not check that the balance agrees with
     * the totals.
     */
    val coinBalance: Long,
    val totalCharged: Long,
    val totalEarned: Long,
    val totalSpent: Long,
)
