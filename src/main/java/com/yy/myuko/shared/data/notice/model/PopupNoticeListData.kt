package com.yy.myuko.shared.data.notice.model

import kotlinx.serialization.Serializable

/**
 * notice/popup/list 的 data：当前用户（或设备）可见的弹窗公告。
 */
@Serializable
data class PopupNoticeListData(
    val firstOpen: Boolean = false,
    val notices: List<PopupNoticeInfo> = emptyList(),
)

/**
 * 一条弹窗公告；[contentType] 为 "text" 或 "html"，[isTop] 为 1 时置顶，
 * [noticeTime] 为发布时间（毫秒），[read] 为服务端记录的已读状态。
 */
@Serializable
data class PopupNoticeInfo(
    val id: String,
    val title: String = "",
    val content: String = "",
    val contentType: String = "text",
    val isTop: Int = 0,
    val sortOrder: Int = 0,
    val version: Int = 1,
    val noticeTime: Long = 0L,
    val read: Boolean = false,
)
