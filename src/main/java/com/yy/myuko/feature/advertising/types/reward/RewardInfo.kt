/*
 * Reward outcome, with nullable identifiers passed through from the SDK.
 */
package com.yy.myuko.feature.advertising.types.reward

data class RewardInfo(
    val isRewarded: Boolean,
    val userId: String?,
    val transId: String?,
    val thirdTransId: String?
)
