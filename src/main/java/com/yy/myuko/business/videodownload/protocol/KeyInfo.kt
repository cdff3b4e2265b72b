package com.yy.myuko.business.videodownload.protocol

/** EXT-X-KEY 规格：方法、密钥 URI、IV、该 key 生效的段号区间。 */
data class KeyInfo(
    val method: String,
    val url: String,
    val iv: String?,
    val segmentRange: IntRange,
)
