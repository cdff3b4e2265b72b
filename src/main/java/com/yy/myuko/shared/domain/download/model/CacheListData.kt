package com.yy.myuko.shared.domain.download.model

/** The server's view of the user's downloads: what is caching now and the finished shows. */
data class CacheListData(
    val cachingSummary: CachingSummary,
    val downloadedShows: List<DownloadedShow>,
)
