/*
 * Persists popup notice state in one named Settings store: a has-presented flag, a stored version
 * per notice id under a prefixed key, and a watermark saved as a time plus an id. readHistory
 * gathers these into one snapshot. rememberPresented and seedWatermark write to the store, and
 * both move the watermark only forward, using the time-then-id order shared with
 * localPopupNoticeTimeComparator. Both writers set the has-presented flag, but rememberPresented
 * writes nothing at all for an empty list.
 */
package com.yy.myuko.shared.data.notice.local

import com.russhwolf.settings.Settings
import com.yy.myuko.shared.domain.notice.PopupNoticeHistoryStore
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.domain.notice.model.PopupNoticeHistory
import com.yy.myuko.shared.domain.notice.model.PopupNoticeWatermark

/**
 * 弹窗公告本地状态：记录是否弹出过、各公告已记录的版本以及 watermark。
 */
class PopupNoticeSettings(factory: Settings.Factory) : PopupNoticeHistoryStore {

    private val settings: Settings = factory.create(SETTINGS_NAME)

    /**
     * 读取一次“已读历史快照”。
     *
     * hasPresented / readHistory / watermark 都从这里一次性收拢。
     */
    override fun readHistory(noticeIds: Collection<String>): PopupNoticeHistory {
        val hasPresented = settings.getBoolean(KEY_HAS_PRESENTED, false)
        // Blank ids are skipped, and ids with no stored version are dropped, so the map holds only
        // ids that have a saved version.
        val readHistory = noticeIds.asSequence()
            .filter(String::isNotBlank)
            .mapNotNull { noticeId ->
                settings.getIntOrNull(readVersionKey(noticeId))?.let { readVersion -> noticeId to readVersion }
            }
            .toMap()
        val watermarkTime = settings.getLongOrNull(KEY_WATERMARK_TIME)
        // The watermark is built only when its time was stored; without a stored time the snapshot
        // has no watermark.
        val watermark = watermarkTime?.let {
            PopupNoticeWatermark(
                noticeTime = it,
                noticeId = settings.getString(KEY_WATERMARK_ID, ""),
            )
        }
        return PopupNoticeHistory(
            hasPresented = hasPresented,
            readVersions = readHistory,
            watermark = watermark,
        )
    }

    /**
     * 记录这次出现过的公告版本，推进 watermark，并标记已弹出过。
     * 有公告版本被更新时返回 true。
     */
    override fun rememberPresented(notices: List<PopupNotice>): Boolean {
        if (notices.isEmpty()) return false

        var changed = false
        notices.forEach { notice ->
            val versionKey = readVersionKey(notice.id)
            // A missing version reads as 0, so a notice at version 0 or lower is never written.
            // For example, with 2 stored, an incoming 3 is written and marks changed, while an
            // incoming 2 leaves it.
            val storedVersion = settings.getInt(versionKey, 0)

            if (notice.version > storedVersion) {
                settings.putInt(versionKey, notice.version)
                changed = true
            }
        }

        // An empty id list skips every per-id lookup and yields only the stored watermark.
        val currentWatermark = readHistory(emptyList()).watermark
        // 只能按“这次传进来 notices 的最新项”推进 watermark。
        val targetWatermark = notices
            .maxWithOrNull(localPopupNoticeTimeComparator)
            ?.let { PopupNoticeWatermark(noticeTime = it.noticeTime, noticeId = it.id) }

        // watermark 只接受“按时间 + id 比出来更晚的那一条”，避免旧数据把游标拉回去。
        if (targetWatermark != null &&
            (currentWatermark == null || compareWatermarks(targetWatermark, currentWatermark) > 0)
        ) {
            // Time and id go to separate keys, and readHistory rebuilds the watermark from both.
            settings.putLong(KEY_WATERMARK_TIME, targetWatermark.noticeTime)
            settings.putString(KEY_WATERMARK_ID, targetWatermark.noticeId)
        }

        // The flag is set even when no version changed and the watermark did not move; the return
        // value reports only version changes.
        settings.putBoolean(KEY_HAS_PRESENTED, true)
        return changed
    }

    /**
     * 只补 watermark，不回写 readVersion；同时标记已弹出过。
     */
    override fun seedWatermark(watermark: PopupNoticeWatermark) {
        val currentWatermark = readHistory(emptyList()).watermark
        // This uses the same forward-only rule as rememberPresented. For example, a stored (100,
        // "7") is replaced by (100, "12") because both ids parse as numbers and 12 > 7, but it is
        // not replaced by (99, "99").
        if (currentWatermark == null || compareWatermarks(watermark, currentWatermark) > 0) {
            settings.putLong(KEY_WATERMARK_TIME, watermark.noticeTime)
            settings.putString(KEY_WATERMARK_ID, watermark.noticeId)
        }
        settings.putBoolean(KEY_HAS_PRESENTED, true)
    }

    private fun readVersionKey(noticeId: String): String {
        return READ_VERSION_PREFIX + noticeId
    }

    private companion object {
        const val SETTINGS_NAME = "popupNoticeSettings"
        const val KEY_HAS_PRESENTED = "hasPresented"
        const val KEY_WATERMARK_TIME = "watermarkTime"
        const val KEY_WATERMARK_ID = "watermarkId"
        const val READ_VERSION_PREFIX = "readVersion."
    }
}

/**
 * Orders by noticeTime first, and only ties fall to the id comparison, so maxWithOrNull picks the
 * latest time and, among equal times, the larger id.
 */
internal val localPopupNoticeTimeComparator: Comparator<PopupNotice> = Comparator { popupNotice, popupNotice2 ->
    compareValues(popupNotice.noticeTime, popupNotice2.noticeTime).takeIf { it != 0 }
        ?: compareLocalNoticeIds(popupNotice.id, popupNotice2.id)
}

// Ids that both parse as numbers compare numerically, otherwise as text.
private fun compareLocalNoticeIds(left: String, right: String): Int {
    val leftNumber = left.toLongOrNull()
    val rightNumber = right.toLongOrNull()
    // For example, "9" and "10" both parse, giving 9 < 10, while "9" against "a1" falls back to
    // character order.
    if (leftNumber != null && rightNumber != null) {
        return compareValues(leftNumber, rightNumber)
    }
    return left.compareTo(right)
}

/**
 * Orders watermarks by time, then by id, the same rule localPopupNoticeTimeComparator applies to
 * notices.
 */
internal fun compareWatermarks(watermark: PopupNoticeWatermark, watermark2: PopupNoticeWatermark): Int =
    compareValues(watermark.noticeTime, watermark2.noticeTime).takeIf { it != 0 }
        ?: compareLocalNoticeIds(watermark.noticeId, watermark2.noticeId)
