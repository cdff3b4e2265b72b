package com.yy.myuko.shared.domain.notice.model

/**
 * 服务端返回的弹窗公告，保持服务端顺序。
 */
data class PopupNoticeList(
    val firstOpen: Boolean,
    val notices: List<PopupNotice>,
)
