package com.yy.myuko.shared.data.download.mapper

import com.yy.myuko.shared.data.download.model.BatchCredentialApiData
import com.yy.myuko.shared.data.download.model.BatchOrderApiData
import com.yy.myuko.shared.data.download.model.BatchOrderEpisodeApiItem
import com.yy.myuko.shared.data.download.model.CacheListApiData
import com.yy.myuko.shared.data.download.model.DownloadEpisodeApiItem
import com.yy.myuko.shared.data.download.model.DownloadEpisodesApiData
import com.yy.myuko.shared.data.download.model.DownloadQuotaApiData
import com.yy.myuko.shared.data.download.model.DownloadResolveApiData
import com.yy.myuko.shared.data.download.model.DownloadedShowApiItem
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchEpisodeEligibility
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.BatchOrder
import com.yy.myuko.shared.domain.download.model.BatchQuotaRemain
import com.yy.myuko.shared.domain.download.model.CacheListData
import com.yy.myuko.shared.domain.download.model.CachingSummary
import com.yy.myuko.shared.domain.download.model.DownloadEpisode
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult
import com.yy.myuko.shared.domain.download.model.DownloadQuota
import com.yy.myuko.shared.domain.download.model.DownloadResolveResult
import com.yy.myuko.shared.domain.download.model.DownloadedShow
import com.yy.myuko.shared.domain.playback.model.VideoQuality

fun DownloadEpisodesApiData.toDomain(): DownloadEpisodesResult = DownloadEpisodesResult(
    videoTitle = videoTitle,
    episodes = episodes.map { it.toDomain() },
)

fun DownloadEpisodeApiItem.toDomain(): DownloadEpisode = DownloadEpisode(
    id = id,
    name = name,
    episodeNumber = episodeNumber,
    fileSize = fileSize,
    duration = duration,
    isVip = isVip,
)

/**
 * Headers are handed over unchanged together with the URL and estimated size.
 */
fun DownloadResolveApiData.toDomain(): DownloadResolveResult = DownloadResolveResult(
    downloadUrl = downloadUrl,
    estimatedSize = estimatedSize,
    headers = headers,
)

/**
 * A concurrency limit of 0 or below becomes 1, so a server value of 0 still allows one download;
 * the quota fields are copied one to one into BatchQuotaRemain, and each reason code goes through
 * toBatchEpisodeReason.
 */
fun BatchOrderApiData.toDomain(): BatchOrder = BatchOrder(
    batchId = batchId,
    expireAtEpochSeconds = expireAt,
    concurrencyLimit = concurrencyLimit.coerceAtLeast(1),
    quotaRemain = BatchQuotaRemain(
        daily = quotaRemain.daily,
        permanent = quotaRemain.permanent,
        total = quotaRemain.total,
        unlimited = quotaRemain.unlimited,
    ),
    episodes = episodes.map { item ->
        BatchEpisodeEligibility(
            episodeNum = item.episodeNum,
            eligible = item.eligible,
            reason = item.reason.toBatchEpisodeReason(),
            // A blank quality means the server did not specify one
            quality = item.quality.takeIf { it.isNotBlank() }?.let { VideoQuality(it) },
        )
    },
)

/**
 * The limit is raised to at least 1 and the active count to at least 0, so a limit of 0 and an
 * active count of -2 become 1 and 0.
 */
fun BatchCredentialApiData.toDomain(): BatchDownloadCredential =
    BatchDownloadCredential(
        downloadUrl = downloadUrl,
        credentialExpireAtEpochSeconds = credentialExpireAt,
        expiresInSeconds = expiresIn,
        concurrencyLimit = concurrency.limit.coerceAtLeast(1),
        activeCount = concurrency.active.coerceAtLeast(0),
    )

fun DownloadQuotaApiData.toDomain(): DownloadQuota = DownloadQuota(
    dailyLimit = dailyLimit,
    usedToday = usedToday,
    remainToday = remainToday,
    isVip = isVip,
    vipUnlimited = vipUnlimited,
)

/**
 * Matching is exact and case-sensitive, so "OK" or any other code such as "expired" maps to
 * UNKNOWN.
 */
private fun String.toBatchEpisodeReason(): BatchEpisodeReason {
    return when (this) {
        "ok" -> BatchEpisodeReason.ELIGIBLE
        "cached" -> BatchEpisodeReason.CACHED
        "no_source" -> BatchEpisodeReason.NO_SOURCE
        "duplicate" -> BatchEpisodeReason.DUPLICATE
        else -> BatchEpisodeReason.UNKNOWN
    }
}

fun CacheListApiData.toDomain(): CacheListData = CacheListData(
    cachingSummary = CachingSummary(
        activeCount = cachingSummary.activeCount,
        waitingCount = cachingSummary.waitingCount,
        totalProgress = cachingSummary.totalProgress,
    ),
    downloadedShows = downloadedShows.map { it.toDomain() },
)

fun DownloadedShowApiItem.toDomain(): DownloadedShow = DownloadedShow(
    videoId = videoId,
    videoTitle = videoTitle,
    coverUrl = coverUrl,
    episodeCount = episodeCount,
    totalSize = totalSize,
)
