/*
 * Serializable play-history page request; distinctVideo is false unless the caller sets it.
 */
package com.yy.myuko.shared.data.playhistory.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayHistoryListRequest(
    val pageIndex: Int,
    val pageSize: Int,
    val distinctVideo: Boolean = false,
)
