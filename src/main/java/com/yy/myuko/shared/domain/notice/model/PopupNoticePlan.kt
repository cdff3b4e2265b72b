/*
 * Groups notices to show, notices to report and an optional watermark to seed; each field defaults
 * to empty or null.
 */
package com.yy.myuko.shared.domain.notice.model

data class PopupNoticePlan(
    val noticesToShow: List<PopupNotice> = emptyList(),
    val noticesToReport: List<PopupNotice> = emptyList(),
    val watermarkToSeed: PopupNoticeWatermark? = null,
)
