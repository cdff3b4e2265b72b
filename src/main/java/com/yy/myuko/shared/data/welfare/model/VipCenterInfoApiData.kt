package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/**
 * 福利中心-VIP 个人中心信息
 */
@Serializable
data class VipCenterInfoApiData(
    val currentLevelId: String = "",
    val vipName: String = "",
    val isVip: Boolean = false,
    val expireTime: String? = null,
    val coinBalance: Long = 0L,
    val maxDevices: Int = 0,
    val maxConcurrent: Int = 0,
    val maxSpeed: List<String> = emptyList(),
    val downloadEnabled: Boolean = false,
    val dailyDownloadLimit: Int = 0,
)
