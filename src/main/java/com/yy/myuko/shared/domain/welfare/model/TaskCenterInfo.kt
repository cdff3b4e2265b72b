/*
 * Task-center snapshot combining coin balance, VIP status and expiry, a redeem target, the task
 * list, sign-in state and view credit.
 */
package com.yy.myuko.shared.domain.welfare.model

data class TaskCenterInfo(
    val coinBalance: Long,
    val vipStatus: Int,
    val vipLabel: String,
    val vipExpireTime: String,
    val redeemTargetCoins: Long,
    val redeemTargetLabel: String,
    val tasks: List<WelfareTask>,
    val todaySigned: Boolean,
    val currentSignDays: Int,
    val continuousSignDays: Int,
    val viewCredit: Long,
)
