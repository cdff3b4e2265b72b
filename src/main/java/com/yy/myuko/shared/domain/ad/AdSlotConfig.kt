package com.yy.myuko.shared.domain.ad

/**
 * 单个广告位配置快照。
 */
data class AdSlotConfig(
    val code: String,
    val placementId: String,
    val appSdkId: String,
    val adType: Int,
    val shouldShow: Boolean,
    val remainingToday: Int,
    val s2sVerify: Boolean,
    val placementIdPortrait: String,
)
