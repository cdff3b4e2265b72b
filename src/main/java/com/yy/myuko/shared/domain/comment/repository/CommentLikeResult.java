/*
 * Immutable pair of a vote status and a like count, with equality, hashing and string form all
 * based on the two values.
 */
package com.yy.myuko.shared.domain.comment.repository;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CommentLikeResult {
    private final int voteStatus;
    private final long likeCount;

    public CommentLikeResult(int voteStatus, long likeCount) {
        this.voteStatus = voteStatus;
        this.likeCount = likeCount;
    }

    public final long getLikeCount() {
        return likeCount;
    }

    public final int getVoteStatus() {
        return voteStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentLikeResult)) {
            return false;
        }
        CommentLikeResult result = (CommentLikeResult) o;
        // Equality needs both fields to match; voteStatus is checked first.
        if (voteStatus != result.voteStatus) {
            return false;
        }
        return likeCount == result.likeCount;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the voteStatus hash plus the likeCount hash; for voteStatus 1 and
        // likeCount 5 that gives 31 + 5 = 36.
        int i = Integer.hashCode(voteStatus) * 31;
        return Long.hashCode(likeCount) + i;
    }

    @Override
    public String toString() {
        return "CommentLikeResult(voteStatus=" + voteStatus + ", likeCount=" + likeCount + ")";
    }
}
