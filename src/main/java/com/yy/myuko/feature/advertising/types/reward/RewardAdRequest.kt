/*
 * Holds one reward ad request: placement, optional user, and extra options.
 */
package com.yy.myuko.feature.advertising.types.reward

data class RewardAdRequest(
    val placementId: String,
    val userId: String?,
    val options: Map<String, Any>
)
