package com.yy.myuko.shared.domain.welfare.model

/** 单日签到梯。 */
data class SignInDayInfo(
    val day: Int,
    val coins: Int,
    val signed: Boolean,
)
