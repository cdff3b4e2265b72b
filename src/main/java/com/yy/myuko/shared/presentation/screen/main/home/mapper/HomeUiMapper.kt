/*
 * Converts home-screen domain models into presentation UI models, mostly by copying fields one to
 * one. The CategoryContentData mapper fans out to the Banner and VideoModule mappers. The
 * VideoModule mapper then maps its display fields and turns each HomeVideo into a FilmUiModel,
 * whose optional badge passes through toFilmBadgeTag. Category and Guide are mapped on their own.
 * None of the functions hold shared state, and each list keeps its source order.
 */
package com.yy.myuko.shared.presentation.screen.main.home.mapper

import com.yy.myuko.shared.domain.banner.model.Banner
import com.yy.myuko.shared.domain.category.model.Category
import com.yy.myuko.shared.domain.guide.model.Guide
import com.yy.myuko.shared.domain.home.model.CategoryContentData
import com.yy.myuko.shared.domain.home.model.HomeVideo
import com.yy.myuko.shared.domain.home.model.VideoModule
import com.yy.myuko.shared.domain.home.model.VideoModuleDisplayFields
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.GuideUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleDisplayFieldsUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel
import com.yy.myuko.shared.presentation.widget.film.FilmBadgeTag
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * Banners are read from the list nested inside the banners wrapper, not from banners directly.
 */
fun CategoryContentData.toUiModel() = CategoryContentUiModel(
    categoryId = categoryId,
    banners = banners.banners.map { it.toUiModel() },
    videoModules = videoModules.map { it.toUiModel() }
)

fun Banner.toUiModel() = BannerUiModel(
    id = id,
    title = title,
    imageUrl = imageUrl,
    linkType = linkType,
    linkId = linkId,
    linkUrl = linkUrl
)

fun VideoModule.toUiModel() = VideoModuleUiModel(
    id = id,
    name = name,
    source = source,
    cover = cover,
    layout = layout,
    displayCount = displayCount,
    displayRows = displayRows,
    returnLimit = returnLimit,
    builtin = builtin,
    displayFields = displayFields.toUiModel(),
    boardTabs = boardTabs,
    films = videos.map { it.toFilmUiModel() }
)

fun VideoModuleDisplayFields.toUiModel() = VideoModuleDisplayFieldsUiModel(
    title = title,
    episode = episode,
    badge = badge,
    rank = rank
)

/**
 * A badge whose name is blank after trimming is dropped as null. Otherwise a non-blank levelId
 * gives a Member badge and anything else gives a Generic badge keyed by id, both carrying the
 * trimmed name. For example, name " VIP " with levelId "3" gives Member("3", "VIP"), and name "  "
 * gives null whatever levelId is. levelId itself is tested with isNotBlank but is passed on
 * untrimmed.
 */
fun toFilmBadgeTag(id: String, name: String, levelId: String): FilmBadgeTag? {
    val normalizedTitle = name.trim()
    if (normalizedTitle.isBlank()) return null
    return if (levelId.isNotBlank()) {
        FilmBadgeTag.Member(levelId = levelId, name = normalizedTitle)
    } else {
        FilmBadgeTag.Generic(id = id, name = normalizedTitle)
    }
}

fun HomeVideo.toFilmUiModel() = FilmUiModel(
    id = id,
    title = title,
    subTitle = subTitle,
    coverUrl = coverUrl,
    posterUrl = posterUrl,
    totalEpisodes = totalEpisodes,
    currentEpisodes = currentEpisodes,
    isFinished = isFinished,
    playCount = playCount,
    score = score,
    tags = tags,
    badgeTag = badgeTag?.let { tag ->
        toFilmBadgeTag(id = tag.id, name = tag.name, levelId = tag.levelId)
    },
    updateSchedule = updateSchedule,
    customText = customText
)

/**
 * The domain code becomes alias. Only an exactly empty icon becomes null, so a whitespace-only
 * icon is kept as it is.
 */
fun Category.toUiModel() = CategoryUiModel(
    id = id,
    name = name,
    alias = code,
    icon = icon.ifEmpty { null }
)

fun Guide.toUiModel() = GuideUiModel(
    id = id,
    title = title,
    content = content,
    url = url,
    type = type
)
