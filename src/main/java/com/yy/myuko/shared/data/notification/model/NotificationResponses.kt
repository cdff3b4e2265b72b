/*
 * Holds the wire bodies of the message-center endpoints and two request bodies. The session and
 * message lists and the page info are nullable and default to null, while subscription groups
 * default to an empty list. Callers therefore handle absence differently per type. Request fields
 * have no defaults and must always be given.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

/** 会话总览 */
@Serializable
data class SessionsResponseData(
    val sessions: List<SessionOverviewApi>? = null,
)

/** 一页会话消息 */
@Serializable
data class MessagesResponseData(
    val context: SessionContextApi? = null,
    val messages: List<NoticeEnvelopeApi>? = null,
    val pageinfo: PageInfoApi? = null,
)

/** 一页订阅追更（按日期分组） */
@Serializable
data class SubscriptionFeedResponseData(
    val groups: List<SubscriptionFeedGroupApi> = emptyList(),
    val pageinfo: PageInfoApi? = null,
)

/**
 * Each group pairs a date string with its items, and both default to empty.
 */
@Serializable
data class SubscriptionFeedGroupApi(
    val date: String = "",
    val items: List<SubscriptionFeedItemApi> = emptyList(),
)

@Serializable
data class SubscriptionFeedItemApi(
    val videoId: String = "",
    val title: String = "",
    val cover: String = "",
    val episodeFrom: Int = 0,
    val episodeTo: Int = 0,
    val totalEpisode: Int = 0,
    val isFinished: Boolean = false,
    val isRead: Boolean = false,
    val lineId: String = "",
    val effectiveLineId: String = "",
    val lineFellBack: Boolean = false,
    val updatedAt: Long = 0,
)

/** 会话未读数 */
@Serializable
data class UnreadCountResponseData(
    val count: Int = 0,
)

/** 消息列表请求 */
@Serializable
data class MessagesRequest(
    val sessionId: String,
    val pageIndex: Int,
    val pageSize: Int,
)

/** 只带会话 id 的请求（标记已读、未读数） */
@Serializable
data class SessionIdRequest(
    val sessionId: String,
)
