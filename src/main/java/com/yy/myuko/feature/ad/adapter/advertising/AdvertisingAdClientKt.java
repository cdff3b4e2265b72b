package com.yy.myuko.feature.ad.adapter.advertising;

import co.touchlab.kermit.Logger;

import com.yy.myuko.core.platform.LoggerKt;
import com.yy.myuko.feature.ad.facade.AdType;
import com.yy.myuko.feature.ad.facade.RewardAdRequest;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AdvertisingAdClientKt {
    static final Logger toBidDebugLogger = LoggerKt.logger("Advertising.ToBid");

    /**
     * A lease is removable only when nothing holds it: no active users, not pooled, no clear
     * pending, running or awaited, and no preloads in flight.
     */
    static final boolean canBeRemoved(AdvertisingLeaseEntry lease) {
        return lease.getActiveCount() == 0 && !lease.getPooledActive() && !lease.getClearPending() && !lease.getClearing() && lease.getClearCompletion() == null && lease.getPreloadsInFlight() == 0;
    }

    // 只输出是否设置了 userId，不输出其值
    static final String toDebugSummary(RewardAdRequest request) {
        AdType type = AdType.Reward;
        String placementId = request.getPlacementId();
        boolean userIdSet = request.getUserId() != null;
        // Option keys are sorted so the summary is stable across map orders. Option values never
        // appear.
        List sorted = CollectionsKt.sorted(request.getOptions().keySet());
        return "type=" + type + ", placementId=" + placementId + ", userIdSet=" + userIdSet + ", optionKeys=" + sorted;
    }
}
