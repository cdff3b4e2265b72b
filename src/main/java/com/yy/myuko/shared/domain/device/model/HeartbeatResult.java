/*
 * Immutable value pairing a server time with an online count, compared, hashed and printed by both
 * fields.
 */
package com.yy.myuko.shared.domain.device.model;

import app.di.bindings.UiHelpers;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class HeartbeatResult {
    private final long serverTime;
    private final int onlineCount;

    public HeartbeatResult(long serverTime, int onlineCount) {
        super();
        this.serverTime = serverTime;
        this.onlineCount = onlineCount;
    }

    @Override
    public String toString() {
        long serverTime = this.serverTime;
        // Builds the text through UiHelpers.concatLongInt, then closes it with a parenthesis.
        return UiHelpers.concatLongInt(onlineCount, serverTime, "HeartbeatResult(serverTime=", ", onlineCount=").append(")").toString();
    }

    @Override
    public int hashCode() {
        // Long hash times 31 plus the int hash; e.g. serverTime 0, onlineCount 5 gives 0*31+5 = 5.
        int result = Long.hashCode(serverTime) * 31;
        return Integer.hashCode(onlineCount) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null, since instanceof fails for it.
        if (!(other instanceof HeartbeatResult)) {
            return false;
        }
        HeartbeatResult heartbeatResult = (HeartbeatResult) other;
        // Equal only when both serverTime and onlineCount match.
        if (serverTime != heartbeatResult.serverTime) {
            return false;
        }
        return onlineCount == heartbeatResult.onlineCount;
    }
}
