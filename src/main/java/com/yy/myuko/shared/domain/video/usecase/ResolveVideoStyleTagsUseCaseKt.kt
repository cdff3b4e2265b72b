/*
 * Decides which video tags may open a filtered search. Tag names and option names are compared
 * after trim and lowercase, so " Drama" matches "drama". Matched candidates come first and are
 * navigable; all other tags stay but are non-navigable.
 */
@file:JvmName("ResolveVideoStyleTagsUseCaseKt")

package com.yy.myuko.shared.domain.video.usecase

import com.yy.myuko.shared.domain.category.model.FilterDimension
import com.yy.myuko.shared.domain.category.model.videoStyleFilterDimensionCodes
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoStyleTag
import com.yy.myuko.shared.domain.video.model.VideoStyleTagSource

private fun VideoStyleTag.normalizedName(): String = name.normalizedTagName()

private fun String.normalizedTagName(): String = trim().lowercase()

internal fun VideoDetailWithPlayers.withTagNavigationDisabled(): VideoDetailWithPlayers {
    // If no tag is navigable, the same instance is returned instead of a copy.
    return if (tags.any { it.isNavigable }) {
        copy(tags = tags.map { it.copy(isNavigable = false) })
    } else {
        this
    }
}

/**
 * 按风格筛选维度的选项匹配收集到的候选标签：匹配上的开放跳转并排在前面，其余标签保留但关闭跳转。
 */
internal fun resolveConfiguredStyleTags(
    tags: List<VideoStyleTag>,
    dimensions: List<FilterDimension>
): List<VideoStyleTag> {
    // For a repeated normalized name, associateBy keeps the last candidate, so that copy is the
    // one that may become navigable.
    val collectedTagsByName = tags
        .asSequence()
        .filter { tag -> tag.source == VideoStyleTagSource.CollectedCandidate }
        .associateBy { it.normalizedName() }

    // The order follows videoStyleFilterDimensionCodes and then each dimension's option order, not
    // the detail's tag order. distinctBy stops an option that is listed twice from producing two
    // tags.
    val configuredStyleTags = videoStyleFilterDimensionCodes
        .asSequence()
        .flatMap { code ->
            dimensions
                .asSequence()
                .filter { dimension -> dimension.code.equals(code, ignoreCase = true) }
                .flatMap { dimension -> dimension.options.asSequence() }
        }
        .mapNotNull { option -> collectedTagsByName[option.name.normalizedTagName()] }
        .distinctBy { tag -> tag.normalizedName() }
        .map { tag -> tag.copy(isNavigable = true) }
        .toList()

    val configuredTagNames = configuredStyleTags
        .asSequence()
        .map { tag -> tag.normalizedName() }
        .toSet()

    // Removes every tag whose name matched, including ordinary tags and duplicates. For example,
    // candidate "Drama " plus ordinary "Action" with option "drama" gives [Drama navigable, Action
    // not navigable].
    val displaySafeFallbackTags = tags
        .filterNot { configuredTagNames.contains(it.normalizedName()) }
        .map { it.copy(isNavigable = false) }

    return configuredStyleTags + displaySafeFallbackTags
}
