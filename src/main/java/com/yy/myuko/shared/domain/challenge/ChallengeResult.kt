/*
 * Sealed, so a when over it must cover Success, Expired and Cancelled.
 */
package com.yy.myuko.shared.domain.challenge

/**
 * 人机验证结果：通过（带 token）、过期或被用户取消。
 */
sealed interface ChallengeResult {
    data class Success(val token: String) : ChallengeResult

    data object Expired : ChallengeResult

    data object Cancelled : ChallengeResult
}
