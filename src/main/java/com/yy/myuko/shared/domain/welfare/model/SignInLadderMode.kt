package com.yy.myuko.shared.domain.welfare.model

/**
 * 签到梯模式：[Cycle] 固定 7 天循环；[Sustain] 持续签到，按后台阶梯全部展示。
 */
enum class SignInLadderMode(val value: String) {
    Cycle("cycle"),
    Sustain("sustain"),
    ;

    companion object {
        /** Unknown or empty values fall back to [Cycle]. */
        fun fromValue(value: String): SignInLadderMode = entries.firstOrNull { it.value == value } ?: Cycle
    }
}
