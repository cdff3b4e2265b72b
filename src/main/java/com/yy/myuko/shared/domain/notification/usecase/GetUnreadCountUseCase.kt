/*
 * Reads one session's unread count from the repository and turns any error into 0, so callers
 * cannot tell a failure from no unread items.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.getOrElse
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.model.NoticeSessionIds

/** 会话的未读数（默认订阅追更会话，供首页角标）；拉取失败时为 0。 */
class GetUnreadCountUseCase(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(sessionId: String = NoticeSessionIds.SUBSCRIBE): Int =
        repository.getUnreadCount(sessionId).getOrElse { 0 }
}
