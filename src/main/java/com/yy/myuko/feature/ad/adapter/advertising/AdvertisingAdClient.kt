package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdType
import com.yy.myuko.feature.ad.facade.RewardAdRequest

/**
 * A lease is removable only when nothing holds it: no active users, not pooled, no clear
 * pending, running or awaited, and no preloads in flight.
 */
internal fun AdvertisingLeaseEntry.canBeRemoved(): Boolean =
    activeCount == 0 && !pooledActive && !clearPending && !clearing && clearCompletion == null && preloadsInFlight == 0

// 只输出是否设置了 userId，不输出其值
internal fun RewardAdRequest.toDebugSummary(): String {
    val type = AdType.Reward
    val userIdSet = userId != null
    // Option keys are sorted so the summary is stable across map orders. Option values never
    // appear.
    val sorted = options.keys.sorted()
    return "type=$type, placementId=$placementId, userIdSet=$userIdSet, optionKeys=$sorted"
}
