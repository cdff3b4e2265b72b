/*
 * Immutable value holding one account generation number; equality, hashing and string form all
 * derive solely from that single long.
 */
package com.yy.myuko.shared.domain.welfare.usecase;

import androidx.compose.runtime.internal.StabilityInferred;

/** 代表一次观看时长上报提交，记录发起时的账户代数。 */
@StabilityInferred(parameters = 1)
public final class WatchDurationReportTicket {
    private final long accountGeneration;

    public WatchDurationReportTicket(long accountGeneration) {
        this.accountGeneration = accountGeneration;
    }

    public final long getAccountGeneration() {
        return accountGeneration;
    }

    @Override
    public String toString() {
        return "WatchDurationReportTicket(accountGeneration=" + accountGeneration + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any two tickets with the same generation compare equal, so separate submissions from one
        // generation are interchangeable as map or set keys.
        if (!(other instanceof WatchDurationReportTicket)) return false;
        WatchDurationReportTicket o = (WatchDurationReportTicket) other;
        return accountGeneration == o.accountGeneration;
    }

    @Override
    public int hashCode() {
        // Folds the long's high and low 32 bits, keeping hashing consistent with equals.
        return Long.hashCode(accountGeneration);
    }
}
