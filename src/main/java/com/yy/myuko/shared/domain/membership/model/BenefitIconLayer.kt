package com.yy.myuko.shared.domain.membership.model

/**
 * 权益图标或等级徽章的一层图片；[tint] 为 [BenefitIconTint.Member] 时按会员色着色。
 */
data class BenefitIconLayer(
    val url: String,
    val tint: BenefitIconTint,
)
