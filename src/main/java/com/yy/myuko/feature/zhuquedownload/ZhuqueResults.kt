package com.yy.myuko.feature.zhuquedownload

/** A finished download: the file it produced, its size in bytes and the time taken. */
data class ZhuqueDownloadResult(
    val outputFile: String,
    val fileSize: Long,
    val elapsedMs: Long,
)

/** A finished fetch: the (unpacked) file it produced and its size in bytes. */
data class ZhuqueUnpackResult(
    val outputFile: String,
    val fileSize: Long,
)
