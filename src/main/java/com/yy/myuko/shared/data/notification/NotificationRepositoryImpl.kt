package com.yy.myuko.shared.data.notification

import arrow.core.Either
import com.yy.myuko.shared.data.notification.api.NotificationApi
import com.yy.myuko.shared.data.notification.mapper.toDomain
import com.yy.myuko.shared.data.notification.model.SessionsRequest
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError
import com.yy.myuko.shared.domain.notification.error.toNotificationError
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.MsgCenterData
import com.yy.myuko.shared.domain.notification.model.NoticePayload
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedResult

/**
 * [NotificationRepository] over [NotificationApi]; every failure becomes a [NotificationError].
 */
class NotificationRepositoryImpl(
    private val api: NotificationApi,
) : NotificationRepository {

    override suspend fun markSessionRead(sessionId: String): Either<NotificationError, Unit> =
        api.markRead(sessionId).mapLeft { it.toNotificationError() }

    override suspend fun markSubscriptionFeedRead(): Either<NotificationError, Unit> =
        api.markSubscriptionFeedRead().mapLeft { it.toNotificationError() }

    /**
     * The no-argument SessionsRequest relies on that class's default values for its paging
     * arguments.
     */
    override suspend fun getHomeSessions(): Either<NotificationError, MsgCenterData> =
        api.sessions(SessionsRequest()).mapLeft { it.toNotificationError() }.map { it.toDomain() }

    /**
     * page and pageSize go to the API unchanged, and no range check happens here.
     */
    override suspend fun getMessages(
        sessionId: String,
        page: Int,
        pageSize: Int,
    ): Either<NotificationError, MessageListResult<NoticePayload>> =
        api.messages(sessionId, page, pageSize).mapLeft { it.toNotificationError() }.map { it.toDomain() }

    override suspend fun getSubscriptionFeed(page: Int, pageSize: Int): Either<NotificationError, SubscriptionFeedResult> =
        api.subscriptionFeed(page, pageSize).mapLeft { it.toNotificationError() }.map { it.toDomain() }

    /**
     * Only the count of UnreadCountResponseData reaches the caller. A response without a count
     * field decodes as 0 because of that class's default.
     */
    override suspend fun getUnreadCount(sessionId: String): Either<NotificationError, Int> =
        api.unreadCount(sessionId).mapLeft { it.toNotificationError() }.map { it.count }
}
