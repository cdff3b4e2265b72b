package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** VIP 套餐列表与用户当前档位。 */
@Serializable
data class VipPlansApiData(
    val currentVipLevelId: String = "",
    val currentVipExpireAt: String = "",
    val groups: List<VipPlanGroupApiItem> = emptyList(),
)
