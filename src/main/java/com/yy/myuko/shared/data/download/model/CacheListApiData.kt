package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** `download/cache-list`: what is caching now and the shows already downloaded. */
@Serializable
data class CacheListApiData(
    val cachingSummary: CachingSummaryApiData = CachingSummaryApiData(),
    val downloadedShows: List<DownloadedShowApiItem> = emptyList(),
)

@Serializable
data class CachingSummaryApiData(
    val activeCount: Int = 0,
    val waitingCount: Int = 0,
    val totalProgress: Float = 0f,
)
