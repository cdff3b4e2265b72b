package com.yy.myuko.shared.domain.welfare.model

/** 兑换套餐分组 */
data class ExchangePlanGroup(
    val key: String,
    val levelId: String,
    val name: String,
    val plans: List<ExchangePlan>,
)
