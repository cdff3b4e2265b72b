/*
 * Reward-ad request for the Honey port, with options already stringified.
 */
package com.yy.myuko.feature.ad.adapter.honey

internal data class HoneyRewardPortRequest(
    val placementId: String,
    val userId: String?,
    val options: Map<String, String>,
)
