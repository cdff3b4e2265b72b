package com.yy.myuko.feature.advertising.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * 广告信息数据类
 * 用于序列化广告相关信息
 */
@Serializable
data class AdInfo(
    /** 广告位置ID */
    val placementId: String?,
    /** 网络广告位置ID */
    val networkPlacementId: String?,
    /** 广告网络ID */
    val networkId: Int,
    /** 广告网络名称 */
    val networkName: String?,
    /** 广告组ID */
    val groupId: String?,
    /** AB测试标识 */
    val abFlag: Int,
    /** 加载优先级 */
    val loadPriority: Int,
    /** 展示优先级 */
    val playPriority: Int,
    /** eCPM */
    val eCPM: String,
    /** 货币类型 */
    val currency: String?,
    /** 是否为头部竞价 */
    val isHeaderBidding: Boolean,
    /** 加载ID */
    val loadId: String?,
    /** 用户ID */
    val userId: String?,
    /** 广告类型 */
    val adType: Int,
    /** 网络广告类型 */
    val networkAdType: Int,
    /** 奖励时机 */
    val rewardTiming: Int,
    /** 场景 */
    val scene: String?,
    val pecpm: String?,
    /** 自定义数据 */
    val options: Map<String, @Contextual Any>?,
    /** 渠道自定义数据 */
    val networkOptions: String?,
    /** 竞价类型 */
    val bidType: Int,
    /** 广告源索引 */
    val adSourceIndex: Int?,
    /** 渠道特定数据 */
    @Contextual val channelObject: Any?
)
