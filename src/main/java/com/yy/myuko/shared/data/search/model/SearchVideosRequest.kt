/*
 * Serializable video search query: a keyword, paging from page 1 with size 10, and optional filter
 * strings.
 */
package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchVideosRequest(
    val keyword: String,
    val pageIndex: Int = 1,
    val pageSize: Int = 10,
    val categoryId: String = "",
    val tags: String = "",
)
