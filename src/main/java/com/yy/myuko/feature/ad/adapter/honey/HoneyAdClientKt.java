package com.yy.myuko.feature.ad.adapter.honey;

import com.yy.myuko.core.platform.Platform;
import com.yy.myuko.core.platform.PlatformKt;
import com.yy.myuko.feature.ad.facade.AdCapabilityMatrix;
import com.yy.myuko.feature.ad.facade.AdFeature;
import com.yy.myuko.feature.ad.facade.AdType;
import com.yy.myuko.feature.ad.facade.AdTypeCapabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;

public abstract class HoneyAdClientKt {
    /**
     * Kotlin setOf keeps insertion order, so the matrix lists Reward, Interstitial, then Splash.
     */
    static final Set<AdType> HONEY_FULLSCREEN_TYPES = SetsKt.setOf(new AdType[]{
            AdType.Reward,
            AdType.Interstitial,
            AdType.Splash,
    });

    /**
     * Disabled yields the shared empty matrix rather than null.
     */
    public static final AdCapabilityMatrix honeyCapabilities(boolean isEnabled) {
        if (!isEnabled) {
            return AdCapabilityMatrix.Companion.getEmpty();
        }

        // One capabilities instance is shared by every fullscreen type.
        AdTypeCapabilities capabilities = new AdTypeCapabilities(
                SetsKt.setOf(new AdFeature[]{
                        AdFeature.Load,
                        AdFeature.Show,
                        AdFeature.Preload,
                        AdFeature.SourceEvents,
                }),
                null, 2, null);
        Iterable<AdType> types = HONEY_FULLSCREEN_TYPES;
        // The initial capacity is never below 16; LinkedHashMap keeps the set's order.
        Map<AdType, AdTypeCapabilities> capabilitiesByType =
                new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.j(types)), 16));
        for (AdType type : types) {
            capabilitiesByType.put(type, capabilities);
        }
        return new AdCapabilityMatrix(capabilitiesByType);
    }

    // Any failure while detecting the platform counts as "not Android".
    static final boolean isHoneyAndroidPlatform() {
        try {
            // Catching Throwable also swallows Errors, so this check never throws.
            return PlatformKt.currentPlatform() instanceof Platform.Android;
        } catch (Throwable e) {
            return false;
        }
    }
}
