/*
 * Decodes the integer reward type of a watch-duration task; any value other than 1 or 2 gives
 * Unknown.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 观看时长任务的奖励类型，取值与 [TaskRewardType] 相同。 */
enum class WatchDurationRewardType(val value: Int) {
    Coin(1),
    VipHours(2),
    Unknown(0),
    ;

    companion object {
        fun fromValue(value: Int): WatchDurationRewardType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
