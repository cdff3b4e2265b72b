/*
 * Serializable body for reporting a danmaku by id and reason; detail defaults to empty and author
 * blocking to null.
 */
package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

@Serializable
data class DanmakuReportRequest(val danmakuId: String, val reasonType: String, val reasonDetail: String = "", val blockAuthor: Boolean? = null)
