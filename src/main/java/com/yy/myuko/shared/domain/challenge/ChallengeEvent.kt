package com.yy.myuko.shared.domain.challenge

/**
 * 服务端要求的人机验证。
 */
data class ChallengeEvent(
    val challengeId: String,
    val challengeType: String,
)
