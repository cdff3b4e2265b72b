/*
 * Forwards to the PopupNoticeHistoryStore: invoking records the notices as presented and returns
 * the store's Boolean result, while seedWatermark stores an initial watermark.
 */
package com.yy.myuko.shared.domain.notice.usecase

import com.yy.myuko.shared.domain.notice.PopupNoticeHistoryStore
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark

class RememberPopupNoticesUseCase(
    private val historyStore: PopupNoticeHistoryStore,
) {
    operator fun invoke(notices: List<PopupNotice>): Boolean = historyStore
        .rememberPresented(notices)

    fun seedWatermark(watermark: PopupNoticeWatermark) {
        historyStore.seedWatermark(watermark)
    }
}
