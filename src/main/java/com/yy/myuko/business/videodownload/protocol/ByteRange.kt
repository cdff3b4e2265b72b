package com.yy.myuko.business.videodownload.protocol

/** An EXT-X-BYTERANGE sub-range of a resource: [length] bytes from [offset]. */
data class ByteRange(
    val length: Long,
    val offset: Long,
)
