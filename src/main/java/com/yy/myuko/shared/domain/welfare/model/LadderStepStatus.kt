/*
 * Converts ladder step status strings into enum values.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 阶梯步骤状态 */
enum class LadderStepStatus {
    Claimed, Claimable, Locked;

    companion object {
        /**
         * Unknown or differently cased strings fall back to Locked.
         */
        fun fromValue(value: String): LadderStepStatus = when (value) {
            "claimed" -> Claimed
            "claimable" -> Claimable
            else -> Locked
        }
    }
}
