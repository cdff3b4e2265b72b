package com.yy.myuko.business.videodownload.protocol

/**
 * 单次探测请求的响应侧产物。
 */
data class ContentProbe(
    val url: String,
    val headers: Map<String, String>,
    val headBytes: ByteArray,
    val contentType: String?,
    val contentLength: Long?,
    val finalUrl: String,
    val etag: String?,
    val lastModified: String?,
)
