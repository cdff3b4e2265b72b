package com.yy.myuko.shared.data.cardredeem.model

import kotlinx.serialization.Serializable

/**
 * `vip/info` 返回的卡密权益。
 *
 * [status]：1 可兑换、2 已被使用、3 已过期、4 已冻结；[redeemType]：1 VIP 时长（[faceValue] 个 [unit]，
 * unit 0 天、1 小时、2 分钟）、2 金币（[coinAmount]）；[expiredAt] 为 0 表示长期有效。
 */
@Serializable
data class CardRedeemInfoResponse(
    val status: Int = 0,
    val redeemType: Int = 0,
    val faceValue: Int = 0,
    val unit: Int = 0,
    val coinAmount: Long = 0,
    val expiredAt: Long = 0,
)
