/*
 * Models the successful end states of an ad session as a sealed interface with four data-class
 * variants: granted reward, reward awaiting server confirmation, local record, and guest viewing.
 * Every variant exposes a nullable token and signature, and all but GuestWatched also carry a
 * nonce.
 */
package com.yy.myuko.shared.domain.ad

/**
 * 广告会话的终态成功结果。
 */
sealed interface AdSuccess {
    val adToken: String?
    val adSignature: String?

    /** 已发放奖励的结果。 */
    data class Rewarded(
        val amount: Long,
        val rewardType: String,
        override val adToken: String?,
        override val adSignature: String?,
        /** 本次广告会话对应的 nonce。 */
        val nonce: String,
    ) : AdSuccess

    /**
     * 奖励待服务端确认的结果。
     */
    data class PendingReward(
        val nonce: String,
        override val adToken: String?,
        override val adSignature: String?,
        val message: String?,
    ) : AdSuccess

    /** 本地广告会话记录。 */
    data class Recorded(
        override val adToken: String?,
        override val adSignature: String?,
        /** 本地会话记录对应的 nonce */
        val nonce: String,
    ) : AdSuccess

    /** 访客观看广告的结果。 */
    data class GuestWatched(
        override val adToken: String?,
        override val adSignature: String?,
    ) : AdSuccess
}
