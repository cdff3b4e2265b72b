package com.yy.myuko.feature.zhuquedownload

/**
 * A download from several nodes: [urls] are tried in turn, at most [downloadAttempts] times in
 * all. [md5] and [fileSize] are checked when given (blank / 0 skip the check); with
 * [autoUnpackAfterDownload] the file is unpacked to [savePath].
 */
data class ZhuqueDownloadRequest(
    val urls: List<String>,
    val savePath: String,
    val md5: String,
    val fileSize: Long,
    val downloadAttempts: Int,
    val autoUnpackAfterDownload: Boolean,
)

/**
 * A single-url fetch; [md5] is checked when [needMd5Check] is set and it is not blank.
 */
data class ZhuqueFetchRequest(
    val url: String,
    val savePath: String,
    val md5: String,
    val needMd5Check: Boolean,
    val autoUnpackAfterDownload: Boolean,
)
