/*
 * Picker states form a sealed interface, so a when over them is exhaustive. Only Downloading
 * carries data, its progress; the others are singletons.
 */
package com.yy.myuko.shared.domain.download.model

/** How an episode shows on the download picker. */
sealed interface EpisodeDownloadStatus {
    data object None : EpisodeDownloadStatus

    data object Waiting : EpisodeDownloadStatus

    data class Downloading(val progress: Float) : EpisodeDownloadStatus

    data object Paused : EpisodeDownloadStatus

    data object Failed : EpisodeDownloadStatus

    data object Downloaded : EpisodeDownloadStatus
}
