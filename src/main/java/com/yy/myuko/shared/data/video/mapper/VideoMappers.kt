/*
 * Converts the network video detail item into the domain detail model. Integer flags become
 * booleans, where only the value 1 means true. The delimited types text is split into a list, and
 * each player becomes a code/name entry. Tags come from two sources, the delimited tags text and
 * the structured tag list, and are merged in resolveVideoTags. The tags and types text use the
 * same splitting rule: ASCII comma, full-width comma, slash or enumeration comma.
 */
package com.yy.myuko.shared.data.video.mapper

import com.yy.myuko.shared.data.video.model.VideoInfoApiItem
import com.yy.myuko.shared.domain.video.model.PlayerEntry
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoStyleTag
import com.yy.myuko.shared.domain.video.model.VideoStyleTagSource

/**
 * VideoInfoApiItem => VideoDetailWithPlayers 的转换函数
 */
fun VideoInfoApiItem.toVideoDetailWithPlayers(): VideoDetailWithPlayers = VideoDetailWithPlayers(
    id = id,
    title = title,
    subTitle = subTitle,
    coverUrl = coverUrl,
    posterUrl = posterUrl,
    description = description,
    tags = resolveVideoTags(),
    score = score,
    totalEpisodes = totalEpisodes,
    isHot = isHot == 1,
    isRecommend = isRecommend == 1,
    isExclusive = isExclusive == 1,
    players = player.map { PlayerEntry(it.playerCode, it.playerName) },
    alias = alias,
    currentEpisodes = currentEpisodes,
    isFinished = isFinished == 1,
    categoryId = categoryId,
    categoryName = categoryName,
    typeNames = parseVideoTypes(types),
    area = area,
    language = language,
    year = year,
    director = director,
    actors = actors,
    updateSchedule = updateSchedule,
    playCount = playCount,
    collectCount = collectCount,
    scoreCount = scoreCount,
    quality = quality,
    keywords = keywords,
    customText = customText,
    defaultAspectRatio = aspectRatio,
    autoPlay = autoPlay == 1
)

// 简单解析服务端的 tags 文本，兼容逗号/中文逗号/斜杠等分隔形式。
private fun parseVideoTags(raw: String): List<String> =
    raw.split(",", "，", "/", "、").map { it.trim() }.filter { it.isNotBlank() }

// 简单解析服务端的 types 文本，兼容逗号/中文逗号/斜杠等分隔形式。
private fun parseVideoTypes(raw: String): List<String> =
    raw.split(",", "，", "/", "、").map { it.trim() }.filter { it.isNotBlank() }

private fun VideoInfoApiItem.resolveVideoTags(): List<VideoStyleTag> {
    // Each piece is trimmed and blank pieces are dropped, so "Action, Comedy / " yields Action and
    // Comedy.
    val collectedCandidates = parseVideoTags(tags).map { name ->
        VideoStyleTag(
            name = name,
            source = VideoStyleTagSource.CollectedCandidate,
            isNavigable = false
        )
    }
    // A structured tag whose name is blank after trimming is dropped rather than kept as an empty
    // tag.
    val ordinaryTags = tagList.mapNotNull { dto ->
        dto.name.trim()
            .takeIf { it.isNotBlank() }
            ?.let { VideoStyleTag(name = it, source = VideoStyleTagSource.Ordinary, isNavigable = false) }
    }

    // Collected candidates come first, so for a case-insensitive duplicate the candidate wins.
    // "Drama" from the text and "drama" from the list keep only the CollectedCandidate entry.
    return (collectedCandidates + ordinaryTags)
        .distinctBy { it.name.lowercase() }
}
