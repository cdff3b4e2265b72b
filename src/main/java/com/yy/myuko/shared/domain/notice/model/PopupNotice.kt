/*
 * Serializable popup notice; its private sortOrder cannot be read by other code, yet it still
 * counts in equality, hashing, copies and serialization.
 */
package com.yy.myuko.shared.domain.notice.model

import kotlinx.serialization.Serializable

@Serializable
data class PopupNotice(
    val id: String,
    val title: String,
    val content: String,
    val contentType: NoticeContentType,
    val isTop: Boolean,
    private val sortOrder: Int,
    val version: Int,
    val noticeTime: Long,
    val read: Boolean,
)
