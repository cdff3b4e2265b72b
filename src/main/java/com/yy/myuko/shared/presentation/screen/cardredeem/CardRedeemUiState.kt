/*
 * Phases of card redeem interaction. Only UnableToSubmit carries data, a cooldown that defaults to
 * five minutes, so checks match it by type with is, while the objects compare with ==.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

sealed interface CardRedeemUiState {
    /**
     * 空闲
     */
    data object Idle : CardRedeemUiState

    /**
     * 查询卡信息中
     */
    data object QueryingInfo : CardRedeemUiState

    /**
     * 兑换码提交中
     */
    data object Redeeming : CardRedeemUiState

    /**
     * 冷却中，不可提交
     */
    data class UnableToSubmit(
        val timeout: Duration = 5.minutes,
    ) : CardRedeemUiState
}
