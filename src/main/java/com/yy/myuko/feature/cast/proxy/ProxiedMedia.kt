package com.yy.myuko.feature.cast.proxy

data class ProxiedMedia(
    /** 供接收端拉取的地址 */
    val url: String,
    /** 媒体的 MIME 类型 */
    val mimeType: String,
)
