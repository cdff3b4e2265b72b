package com.yy.myuko.shared.domain.search.model

import com.yy.myuko.business.base.domain.PageInfo

/**
 * One page of videos (search results or a category grid); pageInfo is null when the server sent none.
 */
data class AllVideosResult(
    val videos: List<Video>,
    val pageInfo: PageInfo?,
)
