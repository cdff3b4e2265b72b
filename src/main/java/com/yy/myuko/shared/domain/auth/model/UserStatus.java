/*
 * Holds two account flags, whether an email still needs binding and whether new messages exist, as
 * an immutable value compared by both fields.
 */
package com.yy.myuko.shared.domain.auth.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class UserStatus {
    private final boolean needBindEmail;
    private final boolean hasNewMessages;

    public UserStatus(boolean needBindEmail, boolean hasNewMessages) {
        this.needBindEmail = needBindEmail;
        this.hasNewMessages = hasNewMessages;
    }

    public final boolean getNeedBindEmail() {
        return needBindEmail;
    }

    public final boolean getHasNewMessages() {
        return hasNewMessages;
    }

    /**
     * Both flags must match; null or another type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserStatus)) {
            return false;
        }
        UserStatus status = (UserStatus) o;
        if (needBindEmail != status.needBindEmail) {
            return false;
        }
        return hasNewMessages == status.hasNewMessages;
    }

    /**
     * Computes 31 times the first flag's hash plus the second's: for (true, false) that is 1231 *
     * 31 + 1237 = 39398, so swapping the flags changes the result.
     */
    @Override
    public int hashCode() {
        int result = Boolean.hashCode(needBindEmail) * 31;
        return Boolean.hashCode(hasNewMessages) + result;
    }

    @Override
    public String toString() {
        return "UserStatus(needBindEmail=" + needBindEmail + ", hasNewMessages=" + hasNewMessages + ")";
    }
}
