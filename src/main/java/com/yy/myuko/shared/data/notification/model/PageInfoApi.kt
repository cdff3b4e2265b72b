package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

/**
 * Pagination envelope: total item count and number of pages.
 */
@Serializable
data class PageInfoApi(
    val total: Long = 0,
    val pages: Int = 0,
)
