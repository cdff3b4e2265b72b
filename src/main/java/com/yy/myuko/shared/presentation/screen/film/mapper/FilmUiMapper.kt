/*
 * Converts a domain Video into the FilmUiModel used by film widgets, replacing missing optional
 * values with empty strings, zeros or false, while the badge tag stays null when absent.
 */
package com.yy.myuko.shared.presentation.screen.film.mapper

import com.yy.myuko.shared.domain.search.model.Video
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toFilmBadgeTag
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

fun Video.toFilmUiModel(): FilmUiModel {
    // isFinished is true just for the flag value 1, so 0 or null give false; playCount and score
    // are narrowed to Int and Double.
    return FilmUiModel(
        id = id.toString(),
        title = title,
        subTitle = subTitle ?: "",
        coverUrl = coverUrl ?: "",
        posterUrl = posterUrl ?: "",
        totalEpisodes = totalEpisodes ?: 0,
        currentEpisodes = currentEpisodes ?: 0,
        isFinished = isFinished == 1,
        playCount = playCount?.toInt() ?: 0,
        score = score?.toDouble() ?: 0.0,
        tags = tags ?: "",
        badgeTag = badgeTag?.let { toFilmBadgeTag(it.id, it.name, it.levelId) },
        updateSchedule = updateSchedule ?: "",
        customText = customText ?: ""
    )
}
