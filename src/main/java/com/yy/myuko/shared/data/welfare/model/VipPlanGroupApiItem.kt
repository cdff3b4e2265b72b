package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 一个 VIP 档位及其兑换套餐。 */
@Serializable
data class VipPlanGroupApiItem(
    val name: String,
    val levelId: String,
    val plans: List<VipPlanApiItem> = emptyList(),
    val maxDevices: Int = 0,
    val maxConcurrentDevices: Int = 0,
    val dailyDownloadLimit: Int = 0,
)

/** 金币兑换套餐。 */
@Serializable
data class VipPlanApiItem(
    val id: String,
    val vipLevelId: String = "",
    val durationHours: Float = 0f,
    val coinPrice: Int = 0,
    val originalPrice: Int = 0,
    val salePrice: Int = 0,
    val badgeText: String = "",
    val name: String = "",
    val originalDuration: Int = 0,
    val originalUnit: String = "",
    val originalUnitLabel: String = "",
)
