/*
 * Turns a TaskLadder's steps, in order, into LadderStepUi rows with empty labels, keeping each
 * step's status and milestone. The reward text is chosen by reward type, and the same helper also
 * serves sign-in cells.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import kotlin.math.roundToInt

internal fun ladderStepRewardText(reward: TaskReward): String {
    val amount = reward.amount
    return when (reward.type) {
        // Hour rewards are shown as rounded minutes, so 1.5 hours gives "+90分钟".
        TaskRewardType.VipHours, TaskRewardType.SvipHours -> "+${(amount * 60).roundToInt()}分钟"
        TaskRewardType.Coin -> "+${formatLadderAmount(amount)}金币"
        TaskRewardType.FreeView -> "+${formatLadderAmount(amount)}次"
        TaskRewardType.DownloadUnlock -> "+${formatLadderAmount(amount)}次下载"
    }
}

internal fun TaskLadder.toStepUis(): List<LadderStepUi> {
    val accumulator = mutableListOf<LadderStepUi>()
    steps.forEach {
        accumulator += LadderStepUi(
            label = "",
            valueText = ladderStepRewardText(reward = it.reward),
            status = it.status,
            milestone = it.milestone,
        )
    }
    return accumulator
}

private fun formatLadderAmount(amount: Float): String {
    val whole = amount.toInt()
    // Whole amounts drop the decimal, so 3.0 gives "3" while 2.5 stays "2.5".
    return if (amount == whole.toFloat()) whole.toString() else amount.toString()
}
