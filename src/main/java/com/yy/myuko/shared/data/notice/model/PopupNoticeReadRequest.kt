package com.yy.myuko.shared.data.notice.model

import kotlinx.serialization.Serializable

/**
 * notice/popup/read 请求体。
 */
@Serializable
data class PopupNoticeReadRequest(
    val noticeIds: List<String>,
)

/**
 * notice/popup/read 的 data：服务端记为已读的条数。
 */
@Serializable
data class PopupNoticeReadData(
    val count: Int = 0,
)
