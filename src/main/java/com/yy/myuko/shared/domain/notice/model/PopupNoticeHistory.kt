/*
 * Holds a presented flag, a map from notice id to read version, and an optional watermark.
 */
package com.yy.myuko.shared.domain.notice.model

data class PopupNoticeHistory(
    val hasPresented: Boolean,
    val readVersions: Map<String, Int>,
    val watermark: PopupNoticeWatermark?,
)
