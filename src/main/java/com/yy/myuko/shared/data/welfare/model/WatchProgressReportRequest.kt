package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 观看时长上报：任务码、观看会话与本次新增的观看秒数。 */
@Serializable
data class WatchProgressReportRequest(
    val contentId: String,
    val sessionId: String,
    val position: Int,
)
