package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType

/** View model for a single check-in cell. */
internal data class SignInCellUi(
    val absoluteDay: Int,
    val reward: TaskReward,
    val isToday: Boolean,
    val isHighlighted: Boolean,
    val status: LadderStepStatus,
    val milestone: Boolean,
) {
    /**
     * Today's cell shows the today label instead of its day number.
     */
    val label: String
        get() = if (isToday) "今天" else "第${absoluteDay}天"

    /** Coin rewards show the formatted sign-in amount; other reward types use the ladder reward text. */
    val rewardAmountText: String
        get() = if (reward.type == TaskRewardType.Coin) {
            "+" + formatSignInRewardAmount(reward.amount)
        } else {
            ladderStepRewardText(reward = reward)
        }

    /**
     * Order matters. Claimed beats everything, and a locked milestone hides its amount. A zero or
     * negative amount shows an empty string.
     */
    val valueText: String
        get() = when {
            status == LadderStepStatus.Claimed -> "已签"
            status == LadderStepStatus.Locked && milestone -> "奖励"
            reward.amount > 0f -> rewardAmountText
            else -> ""
        }
}
