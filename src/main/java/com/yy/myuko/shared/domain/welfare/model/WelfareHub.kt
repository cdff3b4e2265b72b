package com.yy.myuko.shared.domain.welfare.model

/** 福利中心：活动列表与活动总数。 */
data class WelfareHub(
    val activities: List<WelfareActivity>,
    val totalActivities: Int,
)
