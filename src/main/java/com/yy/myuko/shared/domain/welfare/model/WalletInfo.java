package com.yy.myuko.shared.domain.welfare.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 钱包信息。
 */
@StabilityInferred(parameters = 1)
public final class WalletInfo {
    /**
     * Whole coin amounts held as long; the constructor does not check that the balance agrees with
     * the totals.
     */
    private final long coinBalance;

    private final long totalCharged;

    private final long totalEarned;

    private final long totalSpent;

    /**
     * Takes values as given, with no sign or range checks, so zero or negative amounts pass
     * through.
     */
    public WalletInfo(long coinBalance, long totalCharged, long totalEarned, long totalSpent) {
        this.coinBalance = coinBalance;
        this.totalCharged = totalCharged;
        this.totalEarned = totalEarned;
        this.totalSpent = totalSpent;
    }

    public final long getCoinBalance() {
        return coinBalance;
    }

    public final long getTotalCharged() {
        return totalCharged;
    }

    public final long getTotalEarned() {
        return totalEarned;
    }

    public final long getTotalSpent() {
        return totalSpent;
    }

    @Override
    public int hashCode() {
        // Each long is folded with Long.hashCode, then mixed in declaration order with 31.
        int result = Long.hashCode(coinBalance);
        result = 31 * result + Long.hashCode(totalCharged);
        result = 31 * result + Long.hashCode(totalEarned);
        result = 31 * result + Long.hashCode(totalSpent);
        return result;
    }

    @Override
    public String toString() {
        return "WalletInfo(coinBalance=" + coinBalance + ", totalCharged=" + totalCharged + ", totalEarned=" + totalEarned + ", totalSpent=" + totalSpent + ")";
    }

    /**
     * Value equality across all four amounts, consistent with hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WalletInfo)) return false;
        WalletInfo o = (WalletInfo) other;
        if (coinBalance != o.coinBalance) return false;
        if (totalCharged != o.totalCharged) return false;
        if (totalEarned != o.totalEarned) return false;
        if (totalSpent != o.totalSpent) return false;
        return true;
    }
}
