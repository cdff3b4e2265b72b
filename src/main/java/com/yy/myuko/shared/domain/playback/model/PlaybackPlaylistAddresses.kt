package com.yy.myuko.shared.domain.playback.model

/**
 * 解析后的 playlist 地址集合：分段地址及可选的加密 key 信息。
 */
data class PlaybackPlaylistAddresses(
    val segments: List<String>,
    val keyUri: String?,
    val keyMethod: String?,
    val keyIv: String?,
)
