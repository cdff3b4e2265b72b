/*
 * Fetches popup notices once per instance and turns them into a display plan through the selector,
 * converting a fetch failure into a NoticeListError.
 */
package com.yy.myuko.shared.domain.notice.usecase

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.right
import com.yy.myuko.shared.domain.notice.NoticeRepository
import com.yy.myuko.shared.domain.notice.error.NoticeListError
import com.yy.myuko.shared.domain.notice.error.toNoticeListError
import com.yy.myuko.shared.domain.notice.model.PopupNoticePlan
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GetPopupNoticesUseCase(
    private val repository: NoticeRepository,
    private val selector: SelectPopupNoticesUseCase,
) {
    private var checked = false
    private val checkMutex = Mutex()

    suspend operator fun invoke(): Either<NoticeListError, PopupNoticePlan> {
        checkMutex.withLock {
            if (checked) return PopupNoticePlan().right()
            // The flag is set under the mutex before fetching, so concurrent and later calls get a
            // default PopupNoticePlan even when this fetch fails.
            checked = true
            return either {
                selector.invoke(
                    repository.fetchPopupNotices()
                        .mapLeft { it.toNoticeListError() }
                        .bind(),
                )
            }
        }
    }
}
