/*
 * Converts search API payloads into domain models: video lists with optional paging info, and
 * single video items whose first tag becomes a badge. Ids that are not numeric become 0, and tags
 * with blank names are discarded.
 */
package com.yy.myuko.shared.data.search.mapper

import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.data.home.model.VideoTagApi
import com.yy.myuko.shared.data.search.model.SearchPageInfoApi
import com.yy.myuko.shared.data.search.model.SearchVideoApiItem
import com.yy.myuko.shared.data.search.model.SearchVideosApiData
import com.yy.myuko.shared.domain.home.model.HomeVideoTag
import com.yy.myuko.shared.domain.search.model.AllVideosResult
import com.yy.myuko.shared.domain.search.model.Video
import kotlin.math.ceil

fun SearchVideosApiData.toDomain(): AllVideosResult {
    return AllVideosResult(
        videos = videos.map { it.toDomain() },
        pageInfo = pageinfo?.toDomain()
    )
}

fun SearchPageInfoApi.toDomain(): com.yy.myuko.business.base.domain.PageInfo {
    // A positive page count from the server is kept. Otherwise the count is derived by dividing
    // total by page size and rounding up, so total 45 with pageSize 20 gives ceil(2.25) = 3.
    // Without a usable page size the count is 0.
    val resolvedPages = when {
        pages > 0 -> pages
        pageSize > 0 -> ceil(total.toDouble() / pageSize.toDouble()).toInt()
        else -> 0
    }
    return com.yy.myuko.business.base.domain.PageInfo(total = total, pages = resolvedPages)
}

fun SearchVideoApiItem.toDomain(): Video {
    // A non-numeric id maps to 0L instead of failing. Only the first tag is used for the badge,
    // which is null when the tag list is empty or that tag's name is blank.
    return Video(
        id = id.toLongOrNull() ?: 0L,
        title = title,
        subTitle = subTitle,
        alias = alias,
        categoryId = categoryId,
        categoryName = categoryName,
        types = types,
        area = area,
        language = language,
        year = year,
        director = director,
        actors = actors,
        description = description,
        coverUrl = coverUrl,
        posterUrl = posterUrl,
        totalEpisodes = totalEpisodes,
        currentEpisodes = currentEpisodes,
        isFinished = isFinished,
        updateSchedule = updateSchedule,
        customText = customText,
        playCount = playCount,
        collectCount = collectCount,
        score = score,
        weight = weight,
        scoreCount = scoreCount,
        status = status,
        vipLevel = vipLevel,
        quality = quality,
        isHot = isHot,
        isRecommend = isRecommend,
        isExclusive = isExclusive,
        sortOrder = sortOrder,
        keywords = keywords,
        tags = tags,
        createdAt = createdAt,
        updatedAt = updatedAt,
        playerCode = playerCode,
        payType = payType,
        isVip = isVip,
        highlightMatch = highlightMatch,
        badgeTag = tagList.firstOrNull()?.toDomain()
    )
}

private fun VideoTagApi.toDomain(): HomeVideoTag? {
    // The domain tag keeps the trimmed name, so "  New " becomes "New".
    val cleanName = name.trim()
    if (cleanName.isBlank()) return null
    return HomeVideoTag(
        id = id,
        name = cleanName,
        levelId = levelId
    )
}
