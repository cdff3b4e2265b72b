/*
 * Serializable play-history page totals; both counts default to zero when absent from input.
 */
package com.yy.myuko.shared.data.playhistory.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayHistoryPageInfo(
    val total: Int = 0,
    val pages: Int = 0,
)
