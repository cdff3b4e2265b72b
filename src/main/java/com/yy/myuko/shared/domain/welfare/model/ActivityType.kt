package com.yy.myuko.shared.domain.welfare.model

/** 福利活动类型：直接领取，或填写兑换码领取。 */
enum class ActivityType(val value: Int) {
    Claim(1),
    PromoCode(2),
    ;

    companion object {
        /** Unknown values are treated as plain claim activities. */
        fun fromValue(value: Int): ActivityType = entries.firstOrNull { it.value == value } ?: Claim
    }
}
