package com.yy.myuko.shared.domain.notification.model

/**
 * 订阅追更分组结果
 * 由 groups 和 totalCount/totalPages 组合
 */
data class SubscriptionFeedResult(
    val groups: List<SubscriptionFeedGroup>,
    val totalCount: Long,
    val totalPages: Int,
)
