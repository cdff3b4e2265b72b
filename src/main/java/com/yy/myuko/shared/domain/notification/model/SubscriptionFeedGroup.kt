package com.yy.myuko.shared.domain.notification.model

/**
 * 同一天（[date]，`yyyy-MM-dd`）的追更条目。
 */
data class SubscriptionFeedGroup(
    val date: String,
    val items: List<SubscriptionFeedItem>,
)
