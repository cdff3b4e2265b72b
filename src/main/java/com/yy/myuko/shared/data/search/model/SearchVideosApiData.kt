package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

/**
 * A page of videos as search and the category list (video/categoryList) return it.
 */
@Serializable
data class SearchVideosApiData(
    val videos: List<SearchVideoApiItem> = emptyList(),
    val pageinfo: SearchPageInfoApi? = null,
)

/**
 * Paging of a video page; pages may be 0, in which case it is derived from total and pageSize.
 */
@Serializable
data class SearchPageInfoApi(
    val total: Int = 0,
    val pages: Int = 0,
    val pageSize: Int = 0,
)
