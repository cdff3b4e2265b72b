package com.yy.myuko.shared.presentation.screen.subscription

import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedGroup

fun mergeSubscriptionFeedGroups(
    current: List<SubscriptionFeedGroup>,
    incoming: List<SubscriptionFeedGroup>,
): List<SubscriptionFeedGroup> {
    val merged = current
        .toMutableList()
        for (group in incoming) {
            // Groups are matched by date. Unmatched dates are appended in arrival order.
            val groupIndex = merged.indexOfFirst { it.date == group.date }
            if (groupIndex < 0) {
                merged += group
                continue
            }
            val current = merged[groupIndex]
            // distinctBy keeps the first match, so existing items win over incoming duplicates.
            merged[groupIndex] = current.copy(
                items = (current.items + group.items).distinctBy { it.videoId },
            )
        }
    return merged
}
