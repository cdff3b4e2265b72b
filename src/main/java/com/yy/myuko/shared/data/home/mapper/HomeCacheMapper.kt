/*
 * Converts home feed and module domain models to and from cache entities. Writing splits a result
 * into a header entity plus one entity per video, keyed by category, feed or module, and position.
 * Reading takes the header together with HomeCachedVideoRow lists and rebuilds the domain result.
 * Enums are stored by name and boardTabs as JSON, so reads rely on values produced by the matching
 * write. Domain ids are strings, while stored ids are Long.
 */
package com.yy.myuko.shared.data.home.mapper

import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.data.home.local.HomeCachedVideoRow
import com.yy.myuko.shared.data.home.model.HomeFeedEntity
import com.yy.myuko.shared.data.home.model.HomeFeedType
import com.yy.myuko.shared.data.home.model.HomeFeedVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModuleVideoEntity
import com.yy.myuko.shared.data.home.model.HomeVideoModulesSnapshotEntity
import com.yy.myuko.shared.domain.home.model.HomeVideo
import com.yy.myuko.shared.domain.home.model.HomeVideoTag
import com.yy.myuko.shared.domain.home.model.RecommendationResult
import com.yy.myuko.shared.domain.home.model.VideoModule
import com.yy.myuko.shared.domain.home.model.VideoModuleCover
import com.yy.myuko.shared.domain.home.model.VideoModuleDisplayFields
import com.yy.myuko.shared.domain.home.model.VideoModuleLayout
import com.yy.myuko.shared.domain.home.model.VideoModuleSource
import com.yy.myuko.shared.domain.home.model.VideoModulesResult
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * feedType is a fixed string here, but video rows store HomeFeedType.name, so the two agree only
 * while that enum has a RECOMMENDATION constant. totalCount is always 0.
 */
fun RecommendationResult.toFeedEntity(categoryId: String, cachedAtMs: Long): HomeFeedEntity = HomeFeedEntity(
    categoryId = categoryId,
    feedType = "RECOMMENDATION",
    title = title,
    totalCount = 0L,
    hasMore = hasMore,
    pageTotal = pageInfo.total,
    pageCount = pageInfo.pages,
    cachedAtMs = cachedAtMs,
)

/**
 * The videos keep the order of the list passed in; nothing here sorts by position.
 */
fun HomeFeedEntity.toRecommendations(videos: List<HomeCachedVideoRow>): RecommendationResult = RecommendationResult(
    title = title,
    videos = videos.map(HomeCachedVideoRow::toDomain),
    hasMore = hasMore,
    pageInfo = PageInfo(total = pageTotal, pages = pageCount),
)

/**
 * id.toLong() throws NumberFormatException for a non-numeric id such as "abc". Per position, only
 * the poster, play count, tags and badge are written.
 */
fun HomeVideo.toFeedVideoEntity(
    categoryId: String,
    feedType: HomeFeedType,
    position: Int,
): HomeFeedVideoEntity = HomeFeedVideoEntity(
    categoryId = categoryId,
    feedType = feedType.name,
    position = position,
    videoId = id.toLong(),
    posterUrl = posterUrl,
    playCount = playCount,
    tags = tags,
    badgeTagId = badgeTag?.id,
    badgeTagName = badgeTag?.name,
    badgeLevelId = badgeTag?.levelId,
)

/**
 * Null columns become an empty string, 0, 0.0 or false. A badge is rebuilt only when badgeTagName
 * is non-null. A row with badge id "7" and a null name gets no badge, while a null id or level
 * next to a name becomes "".
 */
fun HomeCachedVideoRow.toDomain(): HomeVideo = HomeVideo(
    id = videoId.toString(),
    title = title,
    subTitle = subTitle.orEmpty(),
    coverUrl = coverUrl.orEmpty(),
    posterUrl = posterUrl,
    totalEpisodes = totalEpisodes ?: 0,
    currentEpisodes = currentEpisodes ?: 0,
    isFinished = isFinished ?: false,
    updateSchedule = updateSchedule.orEmpty(),
    customText = customText.orEmpty(),
    playCount = playCount,
    score = score ?: 0.0,
    tags = tags,
    badgeTag = badgeTagName?.let {
        HomeVideoTag(
            id = badgeTagId.orEmpty(),
            name = it,
            levelId = badgeLevelId.orEmpty(),
        )
    },
)

/**
 * A non-numeric id throws here as well.
 */
fun HomeVideo.toMediaSnapshot(): VideoDetailSnapshot = VideoDetailSnapshot(
    videoId = id.toLong(),
    title = title,
    subTitle = subTitle,
    coverUrl = coverUrl,
    score = score,
    totalEpisodes = totalEpisodes,
    currentEpisodes = currentEpisodes,
    isFinished = isFinished,
    updateSchedule = updateSchedule,
    customText = customText,
)

/**
 * Only the module count and the time are kept here; the modules themselves go through
 * toModuleEntity.
 */
fun VideoModulesResult.toSnapshotEntity(categoryId: String, cachedAtMs: Long): HomeVideoModulesSnapshotEntity =
    HomeVideoModulesSnapshotEntity(
        categoryId = categoryId,
        moduleCount = modules.size,
        cachedAtMs = cachedAtMs,
    )

/**
 * boardTabs is stored as a JSON array string, for example ["Hot","New"]. videoCount is the size of
 * the video list.
 */
fun VideoModule.toModuleEntity(categoryId: String, position: Int): HomeVideoModuleEntity = HomeVideoModuleEntity(
    categoryId = categoryId,
    moduleId = id,
    position = position,
    name = name,
    source = source.name,
    cover = cover.name,
    layout = layout.name,
    displayCount = displayCount,
    displayRows = displayRows,
    returnLimit = returnLimit,
    builtin = builtin,
    displayTitle = displayFields.title,
    displayEpisode = displayFields.episode,
    displayBadge = displayFields.badge,
    displayRank = displayFields.rank,
    boardTabsJson = Json.encodeToString<List<String>>(boardTabs),
    videoCount = videos.size,
)

fun HomeVideo.toVideoModuleVideoEntity(
    categoryId: String,
    moduleId: String,
    position: Int,
): HomeVideoModuleVideoEntity = HomeVideoModuleVideoEntity(
    categoryId = categoryId,
    moduleId = moduleId,
    position = position,
    videoId = id.toLong(),
    posterUrl = posterUrl,
    playCount = playCount,
    tags = tags,
    badgeTagId = badgeTag?.id,
    badgeTagName = badgeTag?.name,
    badgeLevelId = badgeTag?.levelId,
)

/**
 * valueOf throws IllegalArgumentException for a stored name with no matching constant, and
 * decodeFromString throws on malformed boardTabsJson. A renamed constant therefore makes the read
 * fail.
 */
fun HomeVideoModuleEntity.toDomain(videos: List<HomeCachedVideoRow>): VideoModule = VideoModule(
    id = moduleId,
    name = name,
    source = VideoModuleSource.valueOf(source),
    cover = VideoModuleCover.valueOf(cover),
    layout = VideoModuleLayout.valueOf(layout),
    displayCount = displayCount,
    displayRows = displayRows,
    returnLimit = returnLimit,
    builtin = builtin,
    displayFields = VideoModuleDisplayFields(
        displayTitle,
        displayEpisode,
        displayBadge,
        displayRank,
    ),
    boardTabs = Json.decodeFromString<List<String>>(boardTabsJson),
    videos = videos.map(HomeCachedVideoRow::toDomain),
)
