package com.yy.myuko.shared.domain.welfare.model

/** 活动 / 邀请奖励类型：金币，或 VIP 天数。 */
enum class RewardType(val value: Int) {
    Coin(1),
    VipDays(2),
    ;

    companion object {
        /** Unknown values fall back to [Coin]. */
        fun fromValue(value: Int): RewardType = entries.firstOrNull { it.value == value } ?: Coin
    }
}
