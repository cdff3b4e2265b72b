package com.yy.myuko.feature.cast.proxy

import io.ktor.utils.io.ByteReadChannel

/**
 * 本地媒体的返回结果。
 *
 * [body] 为按流读取的响应体。
 */
data class LocalMediaResponse(
    val body: ByteReadChannel,
    val contentType: String,
    val contentLength: Long? = null,
    val totalLength: Long? = contentLength,
    val range: LocalMediaRange? = null,
)
