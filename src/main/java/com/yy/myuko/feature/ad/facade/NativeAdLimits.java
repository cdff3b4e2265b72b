/*
 * Immutable value wrapping one integer count; equality, hash code and string form all derive only
 * from that count.
 */
package com.yy.myuko.feature.ad.facade;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class NativeAdLimits {
    private final int maxCount;

    /**
     * No range check is made, so zero or negative counts are stored as given.
     */
    public NativeAdLimits(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public String toString() {
        return "NativeAdLimits(maxCount=" + maxCount + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NativeAdLimits)) {
            return false;
        }
        NativeAdLimits limits = (NativeAdLimits) other;
        // Limits built with the same count, such as 3 and 3, compare equal and share a hash.
        return maxCount == limits.maxCount;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(maxCount);
    }
}
