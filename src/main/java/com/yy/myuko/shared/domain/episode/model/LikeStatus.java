/*
 * Immutable liked flag plus a long like count, with no episode number attached, compared and
 * hashed by both fields.
 */
package com.yy.myuko.shared.domain.episode.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class LikeStatus {
    private final boolean isLiked;
    private final long likeCount;

    public LikeStatus(boolean isLiked, long likeCount) {
        this.isLiked = isLiked;
        this.likeCount = likeCount;
    }

    public final boolean isLiked() {
        return this.isLiked;
    }

    public final long getLikeCount() {
        return this.likeCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LikeStatus)) {
            return false;
        } else {
            LikeStatus status = (LikeStatus)other;
            // The liked flag is checked before the count; both must match for equality.
            if (this.isLiked != status.isLiked) {
                return false;
            } else {
                return this.likeCount == status.likeCount;
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = Boolean.hashCode(this.isLiked);
        // Result is Boolean.hashCode(isLiked)*31 + Long.hashCode(likeCount). Long.hashCode XORs
        // the high and low 32 bits, so isLiked false (1237) with likeCount 5 gives 38347+5 =
        // 38352.
        int result = hash * 31;
        hash = Long.hashCode(this.likeCount);
        return result + hash;
    }

    @Override
    public String toString() {
        boolean isLiked = this.isLiked;
        long likeCount = this.likeCount;
        return "LikeStatus(isLiked=" + isLiked + ", likeCount=" + likeCount + ")";
    }
}
