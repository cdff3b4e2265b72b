package com.yy.myuko.shared.domain.welfare.usecase

/** 观看时长上报所属的账户：用户 ID（未登录为空串）与是否已登录。 */
data class WatchDurationAccountSession(
    val userId: String,
    val isLoggedIn: Boolean,
)
