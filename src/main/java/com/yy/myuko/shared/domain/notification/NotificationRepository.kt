/*
 * Declares the message-center calls, each suspending and failing with NotificationError on the
 * left of Either. Session calls read or mark one conversation by sessionId, while the subscription
 * feed has its own paged read and its own read mark that take no session.
 */
package com.yy.myuko.shared.domain.notification

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.error.NotificationError
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.MsgCenterData
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedResult

interface NotificationRepository {
    suspend fun markSessionRead(sessionId: String): Either<NotificationError, Unit>

    suspend fun markSubscriptionFeedRead(): Either<NotificationError, Unit>

    /**
     * The home overview of sessions comes back as one MsgCenterData with no paging parameters.
     */
    suspend fun getHomeSessions(): Either<NotificationError, MsgCenterData>

    /**
     * The element type is bounded only by NoticePayload, so callers read items as NoticePayload
     * unless they check the concrete subtype.
     */
    suspend fun getMessages(
        sessionId: String,
        page: Int,
        pageSize: Int,
    ): Either<NotificationError, MessageListResult<NoticePayload>>

    suspend fun getSubscriptionFeed(
        page: Int,
        pageSize: Int,
    ): Either<NotificationError, SubscriptionFeedResult>

    /**
     * Unread count for one session, keyed by the same sessionId that markSessionRead and
     * getMessages use.
     */
    suspend fun getUnreadCount(sessionId: String): Either<NotificationError, Int>
}
