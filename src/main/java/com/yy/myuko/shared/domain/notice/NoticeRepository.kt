/*
 * Declares fetching the popup notices and marking a list of them read by their String ids.
 */
package com.yy.myuko.shared.domain.notice

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.notice.model.PopupNoticeList

interface NoticeRepository {
    suspend fun fetchPopupNotices(): Either<DomainError, PopupNoticeList>

    suspend fun markPopupNoticesRead(noticeIds: List<String>): Either<DomainError, Unit>
}
