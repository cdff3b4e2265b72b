/*
 * Maps the search configuration response to the domain model. Hot-search entries become ranked
 * items, each with a trend type decoded by TrendType.fromCode and an optional compact video
 * summary.
 */
package com.yy.myuko.shared.data.search.mapper

import com.yy.myuko.shared.data.search.model.HotSearchItemApi
import com.yy.myuko.shared.data.search.model.SearchConfigApiData
import com.yy.myuko.shared.domain.search.model.HotSearchItem
import com.yy.myuko.shared.domain.search.model.HotSearchVideo
import com.yy.myuko.shared.domain.search.model.SearchConfig
import com.yy.myuko.shared.domain.search.model.TrendType

/**
 * Missing hot-search data yields an empty title and an empty item list instead of nulls.
 */
fun SearchConfigApiData.toDomain(): SearchConfig {
    return SearchConfig(
        defaultKeyword = defaultKeyword,
        hotSearchTitle = hotSearchData?.title ?: "",
        hotSearchItems = hotSearchData?.items?.map { it.toDomain() }.orEmpty()
    )
}

fun HotSearchItemApi.toDomain(): HotSearchItem {
    return HotSearchItem(
        rank = rank,
        heatValue = heatValue,
        trendType = TrendType.fromCode(trendType),
        video = video?.let {
            // The integer finished flag becomes true only when it equals 1, and an id that cannot
            // be parsed becomes 0L.
            HotSearchVideo(
                id = it.id.toLongOrNull() ?: 0L,
                title = it.title,
                coverUrl = it.coverUrl,
                categoryId = it.categoryId,
                totalEpisodes = it.totalEpisodes,
                currentEpisodes = it.currentEpisodes,
                isFinished = it.isFinished == 1,
                updateSchedule = it.updateSchedule,
                customText = it.customText,
                playCount = it.playCount
            )
        }
    )
}
