package com.yy.myuko.shared.data.home.model

import kotlinx.serialization.Serializable

/**
 * 视频可用的播放源。
 */
@Serializable
data class PlayerInfo(
    val playerCode: String = "",
    val playerName: String = "",
)
