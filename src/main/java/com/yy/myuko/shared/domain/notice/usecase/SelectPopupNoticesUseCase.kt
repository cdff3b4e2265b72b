/*
 * Decides which popup notices to show, which to report as read and whether to seed a watermark, by
 * combining the fetched list with stored history of read versions, a presented flag and a
 * watermark. Before anything has been presented, the top candidates are shown, or else the single
 * earliest one. After that, only candidates strictly after the watermark appear, capped at five.
 * Notices are ordered by time, then by id.
 */
package com.yy.myuko.shared.domain.notice.usecase

import com.yy.myuko.shared.domain.notice.PopupNoticeHistoryStore
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.domain.notice.model.PopupNoticeList
import com.yy.myuko.shared.domain.notice.model.PopupNoticePlan
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark

class SelectPopupNoticesUseCase(
    private val historyStore: PopupNoticeHistoryStore,
) {
    operator fun invoke(result: PopupNoticeList): PopupNoticePlan {
        val latestNotices = result.notices
        val history = historyStore
            .readHistory(latestNotices.map { it.id })
        // unread on the server, but already read locally at this version
        val alreadyReadIds = latestNotices
            .filter { !it.read && (history.readVersions[it.id] ?: 0) >= it.version }
        val candidateNotices = latestNotices
            .filter { !(history.hasPresented && it.read) && (history.readVersions[it.id] ?: 0) < it.version }
        // With no candidates nothing is shown, but the locally read notices are still returned for
        // reporting.
        if (candidateNotices.isEmpty()) {
            return PopupNoticePlan(
                noticesToReport = alreadyReadIds,
            )
        }

        if (!history.hasPresented) {
            // nothing has been presented yet
            val topNotices = candidateNotices.filter { it.isTop }
            // Every top candidate is shown; if there are none, only the earliest candidate is.
            val selected =
                topNotices.ifEmpty {
                    listOfNotNull(
                        candidateNotices.minWithOrNull(
                            domainPopupNoticeTimeComparator,
                        ),
                    )
                }
            return PopupNoticePlan(
                noticesToShow = selected,
                noticesToReport = alreadyReadIds,
            )
        }
        val earliestNotice = latestNotices
            .filter {
                it.read || (history.readVersions[it.id] ?: 0) >= it.version
            }
            .minWithOrNull(domainPopupNoticeTimeComparator)
        // A stored watermark wins. Otherwise the earliest notice read on the server or locally
        // serves as one, so a read notice at time 100 keeps an unread one at time 90 off the show
        // list.
        val watermark = history.watermark ?: earliestNotice?.let { notice ->
            PopupNoticeWatermark(
                noticeTime = notice.noticeTime,
                noticeId = notice.id,
            )
        }
        if (watermark == null) {
            // This is reached only when no watermark is stored and no notice is read anywhere, so
            // nothing is shown on this call.
            val seedNext = result.notices.minWithOrNull(domainPopupNoticeTimeComparator)?.let {
                PopupNoticeWatermark(
                    noticeTime = it.noticeTime,
                    noticeId = it.id,
                )
            }
            // no watermark yet: seed it from the earliest notice
            return PopupNoticePlan(
                noticesToReport = alreadyReadIds,
                watermarkToSeed = seedNext,
            )
        }
        val newNotices = candidateNotices
            .filter { isAfter(it, watermark) }
        if (newNotices.size <= 5) {
            return PopupNoticePlan(
                noticesToShow = newNotices,
                noticesToReport = alreadyReadIds,
            )
        }
        // keep only the five latest notices, in their original order
        val candidateIdSet = newNotices
            .sortedWith(domainPopupNoticeTimeComparator.reversed())
            .take(5)
            .map { it.id }
            .toSet()
        return PopupNoticePlan(
            noticesToShow = newNotices.filter { it.id in candidateIdSet },
            noticesToReport = alreadyReadIds,
        )
    }

    private companion object
}

internal val domainPopupNoticeTimeComparator: Comparator<PopupNotice> = Comparator(::compareNoticesByTime)

// Numeric ids compare by value; otherwise fall back to lexical order.
private fun compareDomainNoticeIds(idA: String, idB: String): Int {
    val numericA = idA.toLongOrNull()
    val numericB = idB.toLongOrNull()
    // For ids "10" and "9", the numeric comparison puts "9" first, whereas lexical order would put
    // "10" first.
    return if (numericA != null && numericB != null) compareValues(numericA, numericB) else idA.compareTo(idB)
}

private fun compareNoticesByTime(notice: PopupNotice, other: PopupNotice): Int {
    val byTime = compareValues(notice.noticeTime, other.noticeTime).takeIf { it != 0 }
    return byTime ?: compareDomainNoticeIds(notice.id, other.id)
}

/**
 * The test is strict, so the notice with the watermark's own time and id is not after it and is
 * never shown again.
 */
internal fun isAfter(notice: PopupNotice, watermark: PopupNoticeWatermark): Boolean =
    notice.noticeTime > watermark.noticeTime ||
        (notice.noticeTime == watermark.noticeTime && compareDomainNoticeIds(notice.id, watermark.noticeId) > 0)
