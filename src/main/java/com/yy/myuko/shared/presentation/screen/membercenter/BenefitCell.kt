package com.yy.myuko.shared.presentation.screen.membercenter

/**
 * 权益对比表 - 单元格三态（会员等级权益矩阵）。
 *  - Text ：有该权益，带具体数值
 *  - Check：有该权益（仅勾选，未给具体数值）
 *  - Dash ：无该权益
 */
sealed interface BenefitCell {
    /**
     * Only Text carries a value; Check and Dash are singletons.
     */
    data class Text(val text: String) : BenefitCell
    data object Check : BenefitCell
    data object Dash : BenefitCell
}
