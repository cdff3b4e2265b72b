/*
 * Immutable video data a HotSearchItem may carry; every field here is non-null, unlike the item's
 * optional video reference.
 */
package com.yy.myuko.shared.domain.search.model

data class HotSearchVideo(
    val id: Long,
    val title: String,
    val coverUrl: String,
    val categoryId: String,
    val totalEpisodes: Int,
    val currentEpisodes: Int,
    val isFinished: Boolean,
    val updateSchedule: String,
    val customText: String,
    val playCount: Long
)
