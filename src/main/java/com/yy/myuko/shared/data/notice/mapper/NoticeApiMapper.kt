/*
 * Maps popup notice API data to domain models. The list keeps firstOpen and converts each notice,
 * copying its fields across. isTop becomes true only for 1, and contentType becomes Text only for
 * "text", otherwise Other.
 */
package com.yy.myuko.shared.data.notice.mapper

import com.yy.myuko.shared.data.notice.model.PopupNoticeInfo
import com.yy.myuko.shared.data.notice.model.PopupNoticeListData
import com.yy.myuko.shared.domain.notice.model.NoticeContentType
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import com.yy.myuko.shared.domain.notice.model.PopupNoticeList

/**
 * 把协议层公告结果映射成 domain 口径。
 */
internal fun PopupNoticeListData.toDomain(): PopupNoticeList {
    return PopupNoticeList(
        firstOpen = firstOpen,
        notices = notices.map { it.toDomain() },
    )
}

private fun PopupNoticeInfo.toDomain(): PopupNotice {
    return PopupNotice(
        id = id,
        title = title,
        content = content,
        contentType = contentType.toNoticeContentType(),
        isTop = isTop == 1,
        sortOrder = sortOrder,
        version = version,
        noticeTime = noticeTime,
        read = read,
    )
}

// 未识别的 contentType 一律归为 Other。
private fun String.toNoticeContentType(): NoticeContentType {
    // Matching is exact and case-sensitive, so "Text" also becomes Other.
    return when (this) {
        "text" -> NoticeContentType.Text
        else -> NoticeContentType.Other
    }
}
