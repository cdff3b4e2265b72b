/*
 * Serializable player entry; absent fields decode to empty strings.
 */
package com.yy.myuko.shared.data.video.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayerInfo(
    val playerCode: String = "", // 播放器编号
    val playerName: String = "" // 播放器名称
)
