package com.yy.myuko.shared.data.notification.mapper

import com.yy.myuko.shared.data.notification.model.SubscriptionFeedResponseData
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedGroup
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedResult

/** 把「订阅更新」原始数据映射为领域分组结果。 */
fun SubscriptionFeedResponseData.toDomain(): SubscriptionFeedResult = SubscriptionFeedResult(
    groups = groups.map { group ->
        SubscriptionFeedGroup(
            date = group.date,
            items = group.items.map { item ->
                SubscriptionFeedItem(
                    videoId = item.videoId,
                    title = item.title,
                    cover = item.cover,
                    episodeFrom = item.episodeFrom,
                    episodeTo = item.episodeTo,
                    totalEpisode = item.totalEpisode,
                    isFinished = item.isFinished,
                    isRead = item.isRead,
                    lineId = item.lineId,
                    effectiveLineId = item.effectiveLineId,
                    lineFellBack = item.lineFellBack,
                    updatedAt = item.updatedAt,
                )
            },
        )
    },
    totalCount = pageinfo?.total ?: 0L,
    totalPages = pageinfo?.pages ?: 0,
)
