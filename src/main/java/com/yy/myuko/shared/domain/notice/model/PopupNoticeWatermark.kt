/*
 * Pairs a notice time with a notice id; unlike PopupNotice, it is not annotated Serializable.
 */
package com.yy.myuko.shared.domain.notice.model

data class PopupNoticeWatermark(
    val noticeTime: Long,
    val noticeId: String,
)
