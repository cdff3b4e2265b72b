package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 福利中心聚合数据。 */
@Serializable
data class WelfareHubApiData(
    val activities: List<WelfareActivityApiItem> = emptyList(),
    val totalActivities: Int = 0,
)
