package com.yy.myuko.shared.domain.welfare.model

/** 绑定邀请码结果。 */
data class BindInviteCodeResult(
    val success: Boolean,
    val message: String,
)
