/*
 * Update details: type, one episode number and the total episode count.
 */
package com.yy.myuko.shared.domain.notification.model

data class UpdateInfo(
    val type: String,
    val episodeNumber: Int,
    val totalEpisodes: Int,
)
