@file:JvmName("EpisodeUiItemKt")

package com.yy.myuko.shared.presentation.screen.episode.model

/**
 * 列表中最大的集号（至少为 1）；空列表时返回 1。
 */
fun List<EpisodeUiItem>.latestEpisodeNum(): Int =
    maxOfOrNull { it.episodeNum }?.coerceAtLeast(1) ?: 1
