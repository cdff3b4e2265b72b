/*
 * Immutable record of three counts (uploaded, dropped and remaining), compared, hashed and printed
 * by value.
 */
package com.yy.myuko.shared.domain.crash.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CrashReportUploadSummary {
    private final int uploaded;
    private final int dropped;
    private final int remaining;

    /**
     * No range check is made, so any int, negatives included, is stored as given.
     */
    public CrashReportUploadSummary(int uploaded, int dropped, int remaining) {
        this.uploaded = uploaded;
        this.dropped = dropped;
        this.remaining = remaining;
    }

    public final int getDropped() {
        return dropped;
    }

    public final int getRemaining() {
        return remaining;
    }

    public final int getUploaded() {
        return uploaded;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in order with multiplier 31: for 2, 1, 3 it is ((2*31)+1)*31+3
        // = 1956.
        int i = Integer.hashCode(uploaded) * 31;
        int c = (Integer.hashCode(dropped) + i) * 31;
        return Integer.hashCode(remaining) + c;
    }

    @Override
    public String toString() {
        return "CrashReportUploadSummary(uploaded=" + uploaded + ", dropped=" + dropped + ", remaining=" + remaining
                + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CrashReportUploadSummary)) {
            return false;
        }
        CrashReportUploadSummary summary = (CrashReportUploadSummary) o;
        // Equality needs all three counts to match, and hashCode uses the same fields, so equal
        // summaries always hash alike.
        if (uploaded != summary.uploaded) {
            return false;
        }
        if (dropped != summary.dropped) {
            return false;
        }
        return remaining == summary.remaining;
    }
}
