package com.yy.myuko.business.videodownload.protocol

/** 已解析到 media playlist 的 HLS 源。 */
data class HlsSourceInspection(val mediaPlaylistUrl: String, val playlist: M3u8Playlist.Media)
