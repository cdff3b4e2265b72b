/*
 * Fetches one page of a session's messages, passing the repository's Either through unchanged, and
 * filterTyped narrows a fetched page to one payload kind.
 */
package com.yy.myuko.shared.domain.notification.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notification.NotificationRepository
import com.yy.myuko.shared.domain.notification.error.NotificationError
import com.yy.myuko.shared.domain.notification.model.MessageListResult
import com.yy.myuko.shared.domain.notification.model.NoticePayload

/** 一个会话的消息，[page] 从 1 开始。 */
class GetMessagesUseCase(
    private val repository: NotificationRepository,
) {
    /**
     * page and pageSize reach the repository unchecked; zero or negative values are not rejected
     * here.
     */
    suspend operator fun invoke(
        sessionId: String,
        page: Int = 1,
        pageSize: Int = DEFAULT_PAGE_SIZE,
    ): Either<NotificationError, MessageListResult<NoticePayload>> = repository.getMessages(sessionId, page, pageSize)

    private companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}

/** 只保留载荷为 [T] 的消息；分页总数保持不变。 */
inline fun <reified T : NoticePayload> MessageListResult<NoticePayload>.filterTyped(): MessageListResult<T> {
    // The unchecked cast holds because the filter keeps only notices whose payload is T. Totals
    // stay unfiltered, so a page where 3 of 20 notices are Reply still reports the full
    // totalCount.
    @Suppress("UNCHECKED_CAST")
    return MessageListResult(
        context = context,
        messages = messages.filter { it.payload is T } as List<com.yy.myuko.shared.domain.notification.model.Notice<T>>,
        totalCount = totalCount,
        totalPages = totalPages,
    )
}
