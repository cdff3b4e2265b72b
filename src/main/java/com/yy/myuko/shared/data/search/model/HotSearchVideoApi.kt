/*
 * Holds one hot-search video entry for kotlinx.serialization; every field has a default, so keys
 * missing from the payload decode to empty strings or zero.
 */
package com.yy.myuko.shared.data.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HotSearchVideoApi(
    val id: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val categoryId: String = "",
    val totalEpisodes: Int = 0,
    val currentEpisodes: Int = 0,
    val isFinished: Int = 0,
    val updateSchedule: String = "",
    val customText: String = "",
    val playCount: Long = 0L
)
