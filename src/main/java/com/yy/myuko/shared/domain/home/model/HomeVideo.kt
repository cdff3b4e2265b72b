/*
 * Holds one video's display data, such as titles, images, episode progress, play count and score;
 * badgeTag is nullable, so a video may have no badge.
 */
package com.yy.myuko.shared.domain.home.model

data class HomeVideo(
    val id: String,
    val title: String,
    val subTitle: String,
    val coverUrl: String,
    val posterUrl: String,
    val totalEpisodes: Int,
    val currentEpisodes: Int,
    val isFinished: Boolean,
    val updateSchedule: String,
    val customText: String,
    val playCount: Int,
    val score: Double,
    val tags: String,
    val badgeTag: HomeVideoTag?
)
