/*
 * Notice repository over the notice API: fetched popup notices are mapped to the domain list, and
 * the mark-read call's success value is dropped to Unit. In both calls a DomainError passes
 * through unchanged.
 */
package com.yy.myuko.shared.data.notice

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.notice.api.NoticeApi
import com.yy.myuko.shared.data.notice.mapper.toDomain
import com.yy.myuko.shared.domain.notice.NoticeRepository
import com.yy.myuko.shared.domain.notice.model.PopupNoticeList

class NoticeRepositoryImpl(
    private val noticeApi: NoticeApi,
) : NoticeRepository {

    override suspend fun fetchPopupNotices(): Either<DomainError, PopupNoticeList> =
        noticeApi.fetchPopupNotices().map { it.toDomain() }

    override suspend fun markPopupNoticesRead(noticeIds: List<String>): Either<DomainError, Unit> =
        noticeApi.markPopupNoticesRead(noticeIds).map { }
}
