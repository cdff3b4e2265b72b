package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.membership.model.MembershipLevel

/**
 * 金币余额/升级进度条数据。
 *  - targetLevel ：升级目标等级
 *  - targetCost  ：目标等级开通费用（金币数）
 *  - coinsNeeded ：开通目标等级还需金币数
 *  - fraction    ：已有金币占费用的比例（进度条填充）
 */
data class CoinProgress(
    val targetLevel: MembershipLevel,
    val targetCost: Int,
    val coinsNeeded: Long,
    val fraction: Float,
)
