/*
 * Converts the home network response models into domain models. Recommendation data is unwrapped
 * from GuessYouLikeApiData to GuessYouLikeInfo and then to RecommendationResult. Module items are
 * mapped by the same video converter, so both paths build HomeVideo the same way. String keys for
 * module source, cover and layout are resolved through each enum's fromKey.
 */
package com.yy.myuko.shared.data.home.mapper

import com.yy.myuko.business.base.data.toDomain
import com.yy.myuko.shared.data.home.model.GuessYouLikeApiData
import com.yy.myuko.shared.data.home.model.GuessYouLikeInfo
import com.yy.myuko.shared.data.home.model.GuessYouLikeVideoApiItem
import com.yy.myuko.shared.data.home.model.VideoModuleDisplayFieldsApi
import com.yy.myuko.shared.data.home.model.VideoModuleInfo
import com.yy.myuko.shared.data.home.model.VideoModulesApiData
import com.yy.myuko.shared.data.home.model.VideoTagApi
import com.yy.myuko.shared.domain.home.model.HomeVideo
import com.yy.myuko.shared.domain.home.model.HomeVideoTag
import com.yy.myuko.shared.domain.home.model.RecommendationResult
import com.yy.myuko.shared.domain.home.model.VideoModule
import com.yy.myuko.shared.domain.home.model.VideoModuleCover
import com.yy.myuko.shared.domain.home.model.VideoModuleDisplayFields
import com.yy.myuko.shared.domain.home.model.VideoModuleLayout
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.domain.home.model.VideoModulesResult

/**
 * Drops the guessYouLike wrapper so callers can hand over the whole response payload.
 */
fun GuessYouLikeApiData.toDomain(): RecommendationResult = guessYouLike.toDomain()

fun GuessYouLikeInfo.toDomain(): RecommendationResult = RecommendationResult(
    title = title,
    videos = videos.map(GuessYouLikeVideoApiItem::toDomain),
    hasMore = hasMore,
    pageInfo = pageinfo.toDomain(),
)

/**
 * isFinished is an integer flag, and only 1 maps to true; 0, 2 or any other number becomes false.
 * Only the first entry of tagList becomes the badge. If that entry's name is blank, badgeTag is
 * null even when later tags have names.
 */
fun GuessYouLikeVideoApiItem.toDomain(): HomeVideo = HomeVideo(
    id = id,
    title = title,
    subTitle = subTitle,
    coverUrl = coverUrl,
    posterUrl = posterUrl,
    totalEpisodes = totalEpisodes,
    currentEpisodes = currentEpisodes,
    isFinished = isFinished == 1,
    updateSchedule = updateSchedule,
    customText = customText,
    playCount = playCount,
    score = score,
    tags = tags,
    badgeTag = tagList.firstOrNull()?.toDomain(),
)

fun VideoModulesApiData.toDomain(): VideoModulesResult = VideoModulesResult(
    modules = list.map(VideoModuleInfo::toDomain),
)

fun VideoModuleInfo.toDomain(): VideoModule = VideoModule(
    id = id,
    name = name,
    source = VideoModuleSource.fromKey(k),
    cover = VideoModuleCover.fromKey(cover),
    layout = VideoModuleLayout.fromKey(layout),
    displayCount = displayCount,
    displayRows = displayRows,
    returnLimit = returnLimit,
    builtin = builtin,
    displayFields = displayFields.toDomain(),
    boardTabs = boardTabs,
    videos = items.map(GuessYouLikeVideoApiItem::toDomain),
)

/**
 * The arguments are positional, so their order must match the VideoModuleDisplayFields
 * constructor.
 */
fun VideoModuleDisplayFieldsApi.toDomain(): VideoModuleDisplayFields = VideoModuleDisplayFields(
    title,
    ep,
    badge,
    rank,
)

/**
 * Trims the name and returns null when nothing is left. For example, "  VIP " becomes "VIP", and "
 * " gives no badge.
 */
private fun VideoTagApi.toDomain(): HomeVideoTag? {
    val tagName = name.trim()
    if (tagName.isBlank()) return null
    return HomeVideoTag(
        id = id,
        name = tagName,
        levelId = levelId,
    )
}
