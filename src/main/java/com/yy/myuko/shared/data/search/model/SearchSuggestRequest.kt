package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

/**
 * 搜索联想请求体：关键词与最多返回的条数。
 */
@Serializable
data class SearchSuggestRequest(
    val keyword: String,
    val pageSize: Int,
)
