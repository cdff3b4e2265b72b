package com.yy.myuko.shared.domain.ad

/**
 * Outcome of a reward claim.
 */
data class ClaimResult(
    val status: String,
    val amount: Long,
    val rewardType: String,
    /** Backend-issued ad token; may be null. */
    val adToken: String?,
    val message: String,
) {
    /**
     * The empty companion lets extension functions be declared on ClaimResult.Companion.
     */
    companion object
}
