/*
 * Maps reward kinds to numeric codes and to string keys.
 */
package com.yy.myuko.shared.domain.welfare.model

public enum class TaskRewardType(public val value: Int) {
    Coin(1),
    VipHours(2),
    SvipHours(3),
    FreeView(4),
    DownloadUnlock(5),
    ;

    public companion object {
        /**
         * Unknown codes fall back to Coin, so fromValue(9) gives Coin.
         */
        public fun fromValue(value: Int): TaskRewardType =
            entries.firstOrNull { it.value == value } ?: Coin

        /**
         * Unlike fromValue, an unmatched key, including a case difference, gives null rather than
         * a default.
         */
        public fun fromKey(key: String): TaskRewardType? = when (key) {
            "coin" -> Coin
            "vipHours" -> VipHours
            "svipHours" -> SvipHours
            "freeView" -> FreeView
            "downloadUnlock" -> DownloadUnlock
            else -> null
        }
    }
}
