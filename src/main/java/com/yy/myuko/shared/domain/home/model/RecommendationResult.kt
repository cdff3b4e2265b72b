/*
 * A titled page of videos, with hasMore and PageInfo for paging.
 */
package com.yy.myuko.shared.domain.home.model

import com.yy.myuko.business.base.domain.PageInfo

data class RecommendationResult(
    val title: String,
    val videos: List<HomeVideo>,
    val hasMore: Boolean,
    val pageInfo: PageInfo
)
