/*
 * Serializable paging summary with total count and page count, both zero by default.
 */
package com.yy.myuko.shared.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class PageInfoApiData(
    val total: Long = 0,
    val pages: Int = 0,
)
