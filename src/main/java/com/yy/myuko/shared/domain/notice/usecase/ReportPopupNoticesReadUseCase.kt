/*
 * Tells the repository that the given popup notices are read by passing only their ids, and
 * converts a repository failure into a NoticeListError.
 */
package com.yy.myuko.shared.domain.notice.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.notice.NoticeRepository
import com.yy.myuko.shared.domain.notice.error.NoticeListError
import com.yy.myuko.shared.domain.notice.error.toNoticeListError
import com.yy.myuko.shared.domain.notice.model.PopupNotice

class ReportPopupNoticesReadUseCase(
    private val repository: NoticeRepository,
) {
    suspend operator fun invoke(notices: List<PopupNotice>): Either<NoticeListError, Unit> = repository.markPopupNoticesRead(notices.map { it.id })
        .mapLeft { it.toNoticeListError() }
}
