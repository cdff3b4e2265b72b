/*
 * Maps numeric task-type codes to task kinds.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 任务类型的数字枚举；未知数值映射为 [Unknown]。 */
public enum class TaskType(public val value: Int) {
    SignIn(1),
    WatchAd(2),
    Share(3),
    Comment(4),
    Invite(5),
    FirstRecharge(6),
    Danmaku(7),
    Register(8),
    /**
     * Codes skip 9, so fromValue(9) returns Unknown, as does -1.
     */
    WatchDurationReward(10),
    Unknown(-1),
    ;

    public companion object {
        public fun fromValue(value: Int): TaskType =
            entries.firstOrNull { it.value == value } ?: Unknown
    }
}
